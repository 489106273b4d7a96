/*
 * Stand-in for the OAID device-identifier service's answer.
 */
package com.mitanix.oaidversion;

public interface OaidCallback {
    void callOaid(OaidBean oaidBean);

    class OaidBean {
        private final String oaid;

        public OaidBean(String oaid) {
            this.oaid = oaid;
        }

        public String getOAID() {
            return oaid;
        }

        @Override
        public String toString() {
            return "OaidBean{oaid=" + oaid + "}";
        }
    }
}
