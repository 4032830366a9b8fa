/*
 * Read-only model of the latest-version answer. It wraps one nested entry holding the version
 * number, display name, file size, notes, download link and a force flag.
 */
package org.pelsaria.zhangshiHao.bean;

import java.io.Serializable;

/**
 * The latest version. It is kept in ACache, so it is Serializable; version is a number in text.
 */
public class VersionInfo {
    private VersionEntity version;

    public VersionEntity getVersion() {
        return version;
    }

    /**
     * Only this inner entry is Serializable; the outer VersionInfo is not, so cache the
     * VersionEntity itself.
     */
    public static class VersionEntity implements Serializable {
        /**
         * Compare it after parsing to a number: "10" must count as newer than "9", which a string
         * compare gets wrong.
         */
        private String version;
        private String version_name;
        private String file_size;
        private String info;
        private String downurl;
        /**
         * Java leaves it false if it is never assigned.
         */
        private boolean force;

        public String getVersion() {
            return version;
        }

        public String getVersion_name() {
            return version_name;
        }

        public String getFile_size() {
            return file_size;
        }

        public String getInfo() {
            return info;
        }

        public String getDownurl() {
            return downurl;
        }

        public boolean isForce() {
            return force;
        }
    }
}
