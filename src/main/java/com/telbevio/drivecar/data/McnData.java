/*
 * Two lists, mpDYList and douyinList, that share one ChildList entry type.
 */
package com.telbevio.drivecar.data;

import java.util.List;

public class McnData {

    public List<ChildList> mpDYList;
    public List<ChildList> douyinList;


    public static class ChildList {
        public String mcnIcon;
        public String mcnAccount;
        public int mcnId;
        public String mcnTitle;
        public boolean isDy;
        public boolean isTitle;

        /**
         * Sets only the two flags, so the text fields stay null and mcnId stays zero; the
         * no-argument form leaves both flags false.
         */
        public ChildList(boolean isDy, boolean isTitle) {
            this.isDy = isDy;
            this.isTitle = isTitle;
        }

        public ChildList() {

        }
    }
}
