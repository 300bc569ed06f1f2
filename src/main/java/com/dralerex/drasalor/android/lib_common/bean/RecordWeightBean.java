/*
 * Bundles a save flag with a DataBewriteBean and an EvaluaDataBean. A new instance reads false and
 * two nulls until the setters run, so callers should check the references before use.
 */
package com.dralerex.drasalor.android.lib_common.bean;

public class RecordWeightBean {
    private boolean saveEvaluaFlag;

    private DataBewriteBean dataBewrite;

    private EvaluaDataBean evaluaData;

    public DataBewriteBean getDataBewrite() {
        return dataBewrite;
    }

    public EvaluaDataBean getEvaluaData() {
        return evaluaData;
    }

    public boolean isSaveEvaluaFlag() {
        return saveEvaluaFlag;
    }

    public void setDataBewrite(DataBewriteBean dataBewrite) {
        this.dataBewrite = dataBewrite;
    }

    public void setEvaluaData(EvaluaDataBean evaluaData) {
        this.evaluaData = evaluaData;
    }

    public void setSaveEvaluaFlag(boolean saveEvaluaFlag) {
        this.saveEvaluaFlag = saveEvaluaFlag;
    }
}
