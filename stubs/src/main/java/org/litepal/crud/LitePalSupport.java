// Stands in for org.litepal.crud.LitePalSupport (LitePal, not on Maven Central): the base of the
// stored beans; a bean is one row of the table named after its class, keyed by the auto id.
package org.litepal.crud;

import org.litepal.LitePal;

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

    /** Inserts a new row, or updates this bean's row once it has been saved. */
    public boolean saveOrUpdate() {
        return save();
    }
}
