// Stands in for org.litepal.crud.LitePalSupport (LitePal, not on Maven Central): the base of the
// stored beans; a bean is one row of the table named after its class, keyed by the auto id.
package org.litepal.crud;

import org.litepal.LitePal;

import java.util.List;

public class LitePalSupport {

    long baseObjId;

    public long getBaseObjId() {
        return baseObjId;
    }

    public boolean isSaved() {
        return baseObjId > 0;
    }

    /** Inserts a new row, or updates this bean's row once it has been saved. */
    public boolean save() {
        LitePal.store(this);
        return true;
    }

    /** With conditions, updates every row they match (inserts when none does); else {@link #save()}. */
    public boolean saveOrUpdate(String... conditions) {
        if (conditions == null || conditions.length == 0) {
            return save();
        }
        List<? extends LitePalSupport> found = LitePal.where(conditions).find(getClass());
        if (found.isEmpty()) {
            return save();
        }
        for (LitePalSupport row : found) {
            baseObjId = row.baseObjId;
            save();
        }
        return true;
    }

    public int delete() {
        int count = isSaved() ? LitePal.delete(getClass(), baseObjId) : 0;
        baseObjId = 0;
        return count;
    }
}
