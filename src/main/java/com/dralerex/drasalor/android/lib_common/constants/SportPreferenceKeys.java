/*
 * Holds a name string, "sportSp", and key strings for sport, measurement-guide, failure-alert and
 * agreement flags; only the string values take part in lookups, so constant names can change but
 * values cannot without pointing at a different key.
 */
package com.dralerex.drasalor.android.lib_common.constants;

public class SportPreferenceKeys {
  public static final String SPORT_SP_NAME = "sportSp";
  /**
   * The value reads "paly", not "play", and must stay as written to keep matching.
   */
  public static final String PLAY_SPORT_ALERT_MUSIC_KEY = "palySportAlertMusic";
  public static final String IS_FIRST_SETUP_SPORT_MARK_KEY = "isFirstSetupSportMark";
  public static final String IS_SCREEN_ALWAYS_ON_KEY = "isScreenAlwaysOn";
  public static final String IS_FIRST_PUNCH_MARK_KEY = "isFirstPunchMark";
  public static final String IS_FIRST_MARK_KEY = "isFirstMark";
  public static final String M2_FAILURE_ALERT_KEY = "m2FailureAlert";
  public static final String MY1_FAILURE_ALERT_KEY = "my1FailureAlert";
  public static final String RECORD_MEASURE_SUCCESS_KEY = "recordMeasureSuccess";
  public static final String IS_MEASURE_SUCCESS_KEY = "isMeasureSuccess";
  /**
   * The three keys below add Mother, Baby and PregnantWoman to this base string, so each is a
   * separate key.
   */
  public static final String MY_MEASURE_GUIDE_KEY = "MYMeasureGuide";
  public static final String MY_MEASURE_GUIDE_MOTHER_KEY = "MYMeasureGuideMother";
  public static final String MY_MEASURE_GUIDE_BABY_KEY = "MYMeasureGuideBaby";
  public static final String MY_MEASURE_GUIDE_PREGNANT_KEY = "MYMeasureGuidePregnantWoman";
  public static final String DEVELOPMENTAL_REFERENCE_KEY = "developmentalReferenceStandard";
  public static final String BABY_WEIGHT_SAVE_KEY = "babyWeightSave";

  public static final String AGREE_USER_AGREEMENT_KEY = "AgreeUserAgreement";
  /**
   * Differs from the key above only by the "Update" prefix, so the two are separate keys.
   */
  public static final String UPDATE_AGREE_USER_AGREEMENT_KEY = "UpdateAgreeUserAgreement";
}
