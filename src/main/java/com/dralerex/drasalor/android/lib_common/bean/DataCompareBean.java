package com.dralerex.drasalor.android.lib_common.bean;

import com.dralerex.drasalor.android.lib_common.utils.EmptyUtils;

import java.util.List;

/**
 * 数据对比 Bean
 */
public class DataCompareBean {

    private EvaluateContrastBean evaluateContrast;

    public EvaluateContrastBean getEvaluateContrast() {
        return evaluateContrast;
    }

    public void setEvaluateContrast(EvaluateContrastBean evaluateContrastBean) {
        this.evaluateContrast = evaluateContrastBean;
    }

    public static class EvaluateContrastBean {

        private String changeText;
        private String contrastAnalyse;
        private String contrastRemark;
        private String firstReduceFitText;
        private String language;
        private String lastReduceFitText;
        private String leftDate;
        private int leftDeviceType;
        private String nickName;
        private String rightDate;
        private int rightDeviceType;
        private String useDays;
        private String useDaysText;
        private String useDaysUnit;
        private String useResultFat;
        private String useResultFatText;
        private String useResultFatUnit;
        private String useResultWeight;
        private String useResultWeightText;
        private String useResultWeightUnit;
        private List<ContrastEvaluateBean> contrastEvaluate;

        public String getChangeText() {
            return changeText;
        }

        public String getContrastAnalyse() {
            return contrastAnalyse;
        }

        public String getContrastRemark() {
            return contrastRemark;
        }

        public String getFirstReduceFitText() {
            return firstReduceFitText;
        }

        public String getLanguage() {
            return language;
        }

        public String getLastReduceFitText() {
            return lastReduceFitText;
        }

        public String getLeftDate() {
            return leftDate;
        }

        public int getLeftDeviceType() {
            return leftDeviceType;
        }

        public String getNickName() {
            return nickName;
        }

        public String getRightDate() {
            return rightDate;
        }

        public int getRightDeviceType() {
            return rightDeviceType;
        }

        public String getUseDays() {
            return useDays;
        }

        public String getUseDaysText() {
            return useDaysText;
        }

        public String getUseDaysUnit() {
            return useDaysUnit;
        }

        public String getUseResultFat() {
            return useResultFat;
        }

        public String getUseResultFatText() {
            return useResultFatText;
        }

        public String getUseResultFatUnit() {
            return useResultFatUnit;
        }

        public String getUseResultWeight() {
            return useResultWeight;
        }

        public String getUseResultWeightText() {
            return useResultWeightText;
        }

        public String getUseResultWeightUnit() {
            return useResultWeightUnit;
        }

        public List<ContrastEvaluateBean> getContrastEvaluate() {
            return contrastEvaluate;
        }

        public void setChangeText(String changeText) {
            this.changeText = changeText;
        }

        public void setContrastAnalyse(String contrastAnalyse) {
            this.contrastAnalyse = contrastAnalyse;
        }

        public void setContrastRemark(String contrastRemark) {
            this.contrastRemark = contrastRemark;
        }

        public void setFirstReduceFitText(String firstReduceFitText) {
            this.firstReduceFitText = firstReduceFitText;
        }

        public void setLanguage(String language) {
            this.language = language;
        }

        public void setLastReduceFitText(String lastReduceFitText) {
            this.lastReduceFitText = lastReduceFitText;
        }

        public void setLeftDate(String leftDate) {
            this.leftDate = leftDate;
        }

        public void setLeftDeviceType(int leftDeviceType) {
            this.leftDeviceType = leftDeviceType;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public void setRightDate(String rightDate) {
            this.rightDate = rightDate;
        }

        public void setRightDeviceType(int rightDeviceType) {
            this.rightDeviceType = rightDeviceType;
        }

        public void setUseDays(String useDays) {
            this.useDays = useDays;
        }

        public void setUseDaysText(String useDaysText) {
            this.useDaysText = useDaysText;
        }

        public void setUseDaysUnit(String useDaysUnit) {
            this.useDaysUnit = useDaysUnit;
        }

        public void setUseResultFat(String useResultFat) {
            this.useResultFat = useResultFat;
        }

        public void setUseResultFatText(String useResultFatText) {
            this.useResultFatText = useResultFatText;
        }

        public void setUseResultFatUnit(String useResultFatUnit) {
            this.useResultFatUnit = useResultFatUnit;
        }

        public void setUseResultWeight(String useResultWeight) {
            this.useResultWeight = useResultWeight;
        }

        public void setUseResultWeightText(String useResultWeightText) {
            this.useResultWeightText = useResultWeightText;
        }

        public void setUseResultWeightUnit(String useResultWeightUnit) {
            this.useResultWeightUnit = useResultWeightUnit;
        }

        public void setContrastEvaluate(List<ContrastEvaluateBean> contrastEvaluateBeans) {
            this.contrastEvaluate = contrastEvaluateBeans;
        }

        public static class ContrastEvaluateBean {

            private int changePercentageStatus;
            private String changePercentageValue;
            private int changeStatus;
            private String changeValue;
            private String contrastCode;
            private String contrastName;
            private int leftStatus;
            private String leftStatusText;
            private String leftValue;
            private String leftValueUnit;
            private int rightStatus;
            private String rightStatusText;
            private String rightValue;
            private String rightValueUnit;
            private int type;

            public int getChangePercentageStatus() {
                return changePercentageStatus;
            }

            public String getChangePercentageValue() {
                return changePercentageValue;
            }

            public int getChangeStatus() {
                return changeStatus;
            }

            public String getChangeValue() {
                if (EmptyUtils.isEmpty(changeValue)) {
                    return "";
                }
                return changeValue;
            }

            public String getContrastCode() {
                return contrastCode;
            }

            public String getContrastName() {
                return contrastName;
            }

            public int getLeftStatus() {
                return leftStatus;
            }

            public String getLeftStatusText() {
                return leftStatusText;
            }

            public String getLeftValue() {
                return leftValue;
            }

            public String getLeftValueUnit() {
                return leftValueUnit;
            }

            public int getRightStatus() {
                return rightStatus;
            }

            public String getRightStatusText() {
                return rightStatusText;
            }

            public String getRightValue() {
                return rightValue;
            }

            public String getRightValueUnit() {
                return rightValueUnit;
            }

            public int getType() {
                return type;
            }

            public void setChangePercentageStatus(int changePercentageStatus) {
                this.changePercentageStatus = changePercentageStatus;
            }

            public void setChangePercentageValue(String changePercentageValue) {
                this.changePercentageValue = changePercentageValue;
            }

            public void setChangeStatus(int changeStatus) {
                this.changeStatus = changeStatus;
            }

            public void setChangeValue(String changeValue) {
                this.changeValue = changeValue;
            }

            public void setContrastCode(String contrastCode) {
                this.contrastCode = contrastCode;
            }

            public void setContrastName(String contrastName) {
                this.contrastName = contrastName;
            }

            public void setLeftStatus(int leftStatus) {
                this.leftStatus = leftStatus;
            }

            public void setLeftStatusText(String leftStatusText) {
                this.leftStatusText = leftStatusText;
            }

            public void setLeftValue(String leftValue) {
                this.leftValue = leftValue;
            }

            public void setLeftValueUnit(String leftValueUnit) {
                this.leftValueUnit = leftValueUnit;
            }

            public void setRightStatus(int rightStatus) {
                this.rightStatus = rightStatus;
            }

            public void setRightStatusText(String rightStatusText) {
                this.rightStatusText = rightStatusText;
            }

            public void setRightValue(String rightValue) {
                this.rightValue = rightValue;
            }

            public void setRightValueUnit(String rightValueUnit) {
                this.rightValueUnit = rightValueUnit;
            }

            public void setType(int type) {
                this.type = type;
            }

        }

    }
}
