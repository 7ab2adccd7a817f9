package com.calrovex.onion.tpns;

/**
 * The custom content of a push message: the page type and, in map, the ids it opens.
 */
public class TpnsBean {

    private int type;
    private MapBean map;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public MapBean getMap() {
        return map;
    }

    public void setMap(MapBean map) {
        this.map = map;
    }

    public static class MapBean {

        private String bizId;
        private String studentId;

        public String getBizId() {
            return bizId;
        }

        public void setBizId(String bizId) {
            this.bizId = bizId;
        }

        public String getStudentId() {
            return studentId;
        }

        public void setStudentId(String studentId) {
            this.studentId = studentId;
        }
    }
}
