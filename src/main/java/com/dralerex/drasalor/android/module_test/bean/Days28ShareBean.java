/*
 * Wraps one ChecksBean, which carries the data for a 28-day summary: the user's id and head image,
 * a unit as both a number and a display string, and four numbered groups, one to four. Each group
 * holds a list of ChecksItemBean entries plus weight and fat weight differences kept as strings.
 * Nothing is computed here; every value is stored as given and returned unchanged.
 */
package com.dralerex.drasalor.android.module_test.bean;

import java.util.List;

public class Days28ShareBean {

    /**
     * Null until setChecks is called, so callers reading getChecks must handle null.
     */
    private ChecksBean checks;

    public ChecksBean getChecks() {
        return checks;
    }

    public void setChecks(ChecksBean checks) {
        this.checks = checks;
    }

    /**
     * Static nested class, so it can be created without an enclosing Days28ShareBean instance.
     */
    public static class ChecksBean {

        private String threeFatWeightDiff;
        private String twoFatWeightDiff;
        private String twoWeightDiff;
        private String headImg;
        private int userId;
        private String threeWeightDiff;
        private String fourFatWeightDiff;
        private String fourWeightDiff;
        /**
         * unit and unitStr are separate fields; nothing here keeps the number and the display
         * string in step, so setting one leaves the other as it was.
         */
        private int unit;
        private String oneFatWeightDiff;
        /**
         * Only group one carries a details string; groups two to four have no matching field.
         */
        private String oneDetails;
        private String oneWeightDiff;
        private String unitStr;
        /**
         * The four lists are held by reference and handed back as the same objects, so changes
         * made to a list obtained through a getter show up in this bean; each list is null until
         * set.
         */
        private List<ChecksItemBean> fourChecks;
        private List<ChecksItemBean> oneChecks;
        private List<ChecksItemBean> threeChecks;
        private List<ChecksItemBean> twoChecks;

        public List<ChecksItemBean> getFourChecks() {
            return fourChecks;
        }

        public String getFourFatWeightDiff() {
            return fourFatWeightDiff;
        }

        public String getFourWeightDiff() {
            return fourWeightDiff;
        }

        public String getHeadImg() {
            return headImg;
        }

        public List<ChecksItemBean> getOneChecks() {
            return oneChecks;
        }

        public String getOneDetails() {
            return oneDetails;
        }

        public String getOneFatWeightDiff() {
            return oneFatWeightDiff;
        }

        public String getOneWeightDiff() {
            return oneWeightDiff;
        }

        public List<ChecksItemBean> getThreeChecks() {
            return threeChecks;
        }

        public String getThreeFatWeightDiff() {
            return threeFatWeightDiff;
        }

        public String getThreeWeightDiff() {
            return threeWeightDiff;
        }

        public List<ChecksItemBean> getTwoChecks() {
            return twoChecks;
        }

        public String getTwoFatWeightDiff() {
            return twoFatWeightDiff;
        }

        public String getTwoWeightDiff() {
            return twoWeightDiff;
        }

        public int getUnit() {
            return unit;
        }

        public String getUnitStr() {
            return unitStr;
        }

        public int getUserId() {
            return userId;
        }

        /**
         * Returns this so list setters can be chained, as in
         * setFourChecks(a).setThreeChecks(b).setTwoChecks(c); setOneChecks returns void, so it can
         * only end such a chain or be called on its own.
         */
        public ChecksBean setFourChecks(List<ChecksItemBean> fourChecks) {
            this.fourChecks = fourChecks;
            return this;
        }

        public void setFourFatWeightDiff(String fourFatWeightDiff) {
            this.fourFatWeightDiff = fourFatWeightDiff;
        }

        public void setFourWeightDiff(String fourWeightDiff) {
            this.fourWeightDiff = fourWeightDiff;
        }

        public void setHeadImg(String headImg) {
            this.headImg = headImg;
        }

        public void setOneChecks(List<ChecksItemBean> oneChecks) {
            this.oneChecks = oneChecks;
        }

        public void setOneDetails(String oneDetails) {
            this.oneDetails = oneDetails;
        }

        public void setOneFatWeightDiff(String oneFatWeightDiff) {
            this.oneFatWeightDiff = oneFatWeightDiff;
        }

        public void setOneWeightDiff(String oneWeightDiff) {
            this.oneWeightDiff = oneWeightDiff;
        }

        public ChecksBean setThreeChecks(List<ChecksItemBean> threeChecks) {
            this.threeChecks = threeChecks;
            return this;
        }

        public void setThreeFatWeightDiff(String threeFatWeightDiff) {
            this.threeFatWeightDiff = threeFatWeightDiff;
        }

        public void setThreeWeightDiff(String threeWeightDiff) {
            this.threeWeightDiff = threeWeightDiff;
        }

        public ChecksBean setTwoChecks(List<ChecksItemBean> twoChecks) {
            this.twoChecks = twoChecks;
            return this;
        }

        public void setTwoFatWeightDiff(String twoFatWeightDiff) {
            this.twoFatWeightDiff = twoFatWeightDiff;
        }

        public void setTwoWeightDiff(String twoWeightDiff) {
            this.twoWeightDiff = twoWeightDiff;
        }

        public void setUnit(int unit) {
            this.unit = unit;
        }

        public void setUnitStr(String unitStr) {
            this.unitStr = unitStr;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }
    }
}
