// Stands in for org.litepal.FluentQuery (LitePal, not on Maven Central): a query built from
// where/order, run by LitePal against the bean's table.
package org.litepal;

import java.util.List;

public class FluentQuery {

    private String[] conditions;
    private String order;

    public FluentQuery where(String... conditions) {
        this.conditions = conditions;
        return this;
    }

    public FluentQuery order(String column) {
        this.order = column;
        return this;
    }

    public <T> List<T> find(Class<T> type) {
        return LitePal.query(type, conditions, order, null);
    }

    public <T> T findFirst(Class<T> type) {
        List<T> list = LitePal.query(type, conditions, order, "1");
        return list.isEmpty() ? null : list.get(0);
    }

    public int count(Class<?> type) {
        return LitePal.count(type, conditions);
    }
}
