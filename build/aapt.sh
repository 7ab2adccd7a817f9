#!/usr/bin/env bash
# Unpacks the AARs Maven resolved, puts their classes on the class path and
# links all resources with Debian's aapt (v1) against framework-res (API 29).
# Usage: aapt.sh <basedir> <builddir> <framework-res.apk>
set -euo pipefail
base=$1 target=$2 fw=$3
aardir=$target/aar
gen=$target/generated-sources/aapt
apk=$target/resources.ap_
mkdir -p "$aardir" "$gen" "$target/classes" "$target/test-classes"
rm -rf "$aardir"/* "$gen"/*

res_args=() pkgs=()
# aar-main.txt: compile+runtime scope AARs, aar-all.txt: every scope, both in Maven's
# resolution order (direct dependencies first) = resource priority order for aapt.
mapfile -t main < <(tr ':' '\n' < "$target/aar-main.txt" | grep -v '^$' || true)
mapfile -t all  < <(tr ':' '\n' < "$target/aar-all.txt" | grep -v '^$' || true)
# SmartRefreshLayout is built against the old support library: jetify those AARs first
jet=$target/jetified
mkdir -p "$jet"
pairs=()
for aar in "${all[@]}"; do
  if [[ $aar == */io/github/scwang90/* ]] && [[ ! -f $jet/$(basename "$aar") ]]; then
    pairs+=("$aar" "$jet/$(basename "$aar")")
  fi
done
if ((${#pairs[@]})); then
  mvn -q -f "$base/build/jetifier-pom.xml" dependency:build-classpath -Dmdep.outputFile="$target/jetifier-cp.txt"
  java -cp "$(cat "$target/jetifier-cp.txt")" "$base/build/Jet.java" "${pairs[@]}"
fi
for aar in "${all[@]}"; do
  src_aar=$aar
  if [[ $aar == */io/github/scwang90/* ]]; then src_aar=$jet/$(basename "$aar"); fi
  dest=$target/test-classes
  for m in "${main[@]}"; do if [[ $m == "$aar" ]]; then dest=$target/classes; break; fi; done
  d=$aardir/$(basename "$aar" .aar)
  mkdir -p "$d"
  unzip -qo "$src_aar" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [[ -f $j ]]; then unzip -qo "$j" -d "$dest"; fi
  done
  if [[ -d $d/res ]] && [[ -n $(ls -A "$d/res") ]]; then
    # aapt2-only syntax that aapt v1 rejects: the <id name="x"/> shorthand, and a format=
    # on an android: attribute used in a declare-styleable ("has already been defined")
    find "$d/res" -path '*/values*/*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e '/<attr[^>]*name="android:/ s# format="[^"]*"##' \
      -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' {} +
    res_args+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*[[:space:]]package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done

extra=()
if ((${#pkgs[@]})); then extra=(--extra-packages "$(IFS=:; echo "${pkgs[*]}")"); fi
assets=()
[[ -d $base/src/main/assets ]] && assets=(-A "$base/src/main/assets")

cmd=(aapt package -f -m --auto-add-overlay
     -M "$base/src/main/AndroidManifest.xml"
     -I "$fw"
     -S "$base/src/main/res" "${res_args[@]}"
     "${assets[@]}"
     -J "$gen" "${extra[@]}"
     -F "$apk")
printf '%q ' "${cmd[@]}" > "$target/aapt-command.txt"; echo >> "$target/aapt-command.txt"
"${cmd[@]}"
