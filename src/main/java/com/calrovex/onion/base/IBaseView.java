/*
 * Minimal view contract: a view only has to supply its Android Context.
 */
package com.calrovex.onion.base;

import android.content.Context;

public interface IBaseView {
    Context getContext();
}
