/*
 * Converts weights held in kilograms to a display unit and back, rounding with BigDecimal HALF_UP.
 * The unit flag lives in the "units" SpUtils store under "unitsFlag", default 0: 0 kilograms, 1
 * pounds, 3 ounces, any other value jin at factor 2. Static methods take the flag as an argument,
 * while instance methods re-read the store on every call, so setUnitFlag affects the next call.
 * Pounds mostly go kg/2 × 2.2046, rounded to one decimal, then doubled, giving multiples of 0.2;
 * device type 2 uses a flat 2.2 and device type 12 uses 2.2046225. Most methods after formatInUnit
 * forward to these core conversions under other names.
 */
package com.dralerex.drasalor.android.lib_common.base;

import android.content.Context;

import com.dralerex.drasalor.android.lib_common.utils.SpUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class UnitConverter {
    /**
     * Holds the application context, so the singleton does not keep a caller's activity alive;
     * every SpUtils read in the instance methods goes through it.
     */
    private Context context;
    private static volatile UnitConverter instance;

    private int deviceType = 1;

    private UnitConverter(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Double-checked locking on the volatile field; only the first caller's context is used, and
     * later context arguments are ignored.
     */
    public static UnitConverter getInstance(Context context) {
        if (instance == null) {
            synchronized(UnitConverter.class) {
                if (instance == null) {
                    instance = new UnitConverter(context);
                }
            }
        }
        return instance;
    }

    /**
     * unitFlag 0 means kilograms, 1 pounds and 3 ounces. Any other value is treated as jin, with a
     * factor of 2.
     */
    public static int convertToInt(float kgValue, int unitFlag) {
        if (unitFlag == 0) {
            return new BigDecimal((double) kgValue).setScale(0, RoundingMode.HALF_UP).intValue();
        } else {
            // The ternary gives 2.0 to every flag but 1, so flag 3 has to be overridden after it.
            // For example, 70 kg with flag 1 gives 154.322, which rounds to 154; with flag 3 it
            // gives 2469.18, which rounds to 2469.
            float multiplier = (unitFlag == 1) ? 2.2046f : 2.0f;
            if (unitFlag == 3) {
                multiplier = 35.27396f;
            }
            return new BigDecimal((double) (kgValue * multiplier)).setScale(0, RoundingMode.HALF_UP).intValue();
        }
    }

    /**
     * Worked example for 70 kg with flag 1. Device 12 gives 70 × 2.2046225 = 154.32…, so "154.3"
     * at scale 1. Device 2 gives 70 × 2.2 = 154.0. Any other device computes 35 × 2.2046 = 77.161,
     * rounds it to 77.2 and doubles it to 154.4. Kilograms are only rounded to scale, and ounces
     * and jin are multiplied first.
     */
    public static String convertToFormatted(float kgValue, int deviceType, int scale, int unitFlag) {
        if (unitFlag != 0) {
            if (unitFlag == 1) {
                if (deviceType != 2) {
                    if (deviceType == 12) {
                        // new BigDecimal(float) widens the float to double, so HALF_UP acts on the
                        // float's exact binary value rather than on its printed digits.
                        return new BigDecimal(new Float(kgValue * 2.2046225f).floatValue()).setScale(scale, RoundingMode.HALF_UP).toString();
                    }
                    kgValue = new BigDecimal((double) (kgValue / 2.0f * 2.2046f)).setScale(1, RoundingMode.HALF_UP).floatValue() * 2.0f;
                } else {
                    kgValue *= 2.2f;
                }
            } else if (unitFlag != 3) {
                kgValue *= 2.0f;
            } else {
                kgValue *= 35.27396f;
            }
        }
        return new BigDecimal((double) kgValue).setScale(scale, RoundingMode.HALF_UP).toString();
    }

    /**
     * Takes the same branches and constants as convertToFormatted but returns a float, so the
     * padded zeros of the scale are lost: 154.40 comes back as 154.4.
     */
    public static float convertToRoundedFloat(float kgValue, int deviceType, int scale, int unitFlag) {
        if (unitFlag != 0) {
            if (unitFlag == 1) {
                if (deviceType != 2) {
                    if (deviceType == 12) {
                        return new BigDecimal(new Float(kgValue * 2.2046225f).floatValue()).setScale(scale, RoundingMode.HALF_UP).floatValue();
                    }
                    kgValue = (float) (new BigDecimal((double) (kgValue / 2.0f * 2.2046f)).setScale(1, RoundingMode.HALF_UP).floatValue() * 2.0d);
                } else {
                    kgValue *= 2.2f;
                }
            } else if (unitFlag != 3) {
                kgValue *= 2.0f;
            } else {
                kgValue *= 35.27396f;
            }
        }
        return new BigDecimal((double) kgValue).setScale(scale, RoundingMode.HALF_UP).floatValue();
    }

    /**
     * Each branch rounds to one decimal and then takes intValue, which drops the fraction, so
     * whole numbers are decided at tenths: 70.94 becomes 70.9 and then 70, while 70.95 becomes
     * 71.0 and then 71. Unlike convertToRoundedFloat, device type 2 gets no 2.2 case and takes the
     * half-weight pound path.
     */
    public static int convertToRoundedInt(float kgValue, int deviceType, int unitFlag) {
        float result;
        if (unitFlag == 0) {
            return new BigDecimal((double) kgValue).setScale(1, RoundingMode.HALF_UP).intValue();
        } else {
            // multiplier is only used for ounces and jin; pounds are handled separately below.
            float multiplier = (unitFlag == 1) ? 2.2046f : 2.0f;
            if (unitFlag == 3) {
                multiplier = 35.27396f;
            }
            if (unitFlag == 1) {
                if (deviceType == 12) {
                    return new BigDecimal((double) (kgValue * 2.2046225f)).setScale(1, RoundingMode.HALF_UP).intValue();
                }
                result = new BigDecimal((double) ((kgValue / 2.0f) * 2.2046f)).setScale(1, RoundingMode.HALF_UP).floatValue() * 2.0f;
            } else {
                result = kgValue * multiplier;
            }
            return new BigDecimal((double) result).setScale(1, RoundingMode.HALF_UP).intValue();
        }
    }

    /**
     * Returns 0, kilograms, when no flag has been saved yet.
     */
    public static int readUnitFlag(Context context) {
        return new SpUtils(context, "units").getInt("unitsFlag", 0);
    }

    /**
     * The float is widened to double before rounding. roundToString(double, int) and
     * keepDecimals(double, int) round the decimal text instead, and which of them runs depends on
     * whether the argument's static type is float or double.
     */
    public static Float roundToFloat(float value, int precision) {
        return new BigDecimal(value).setScale(precision, RoundingMode.HALF_UP).floatValue();
    }

    public static String roundToString(float value, int newScale) {
        return new BigDecimal(value).setScale(newScale, RoundingMode.HALF_UP).toString();
    }

    public static int roundToInt(float value) {
        return new BigDecimal((double) value).setScale(0, RoundingMode.HALF_UP).intValue();
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    /**
     * Any flag other than 0, 1 or 3, including 2, gets the jin symbol.
     */
    public static String getUnitSymbolFor(int unit) {
        if (unit==0) return "kg";
        if (unit==1) return "lb";
        if (unit==3) return "oz";
        return "斤";
    }

    public float convertForDevice(float value, int deviceType) {
        return convertScaled( value, deviceType,  1);
    }

    /**
     * Takes the flag from storage rather than from the caller. Kilograms get only the final
     * rounding, and device type 12 has no case of its own here, unlike in the static converters.
     */
    public float convertScaled(float value, int deviceType, int newScale) {
        int unitFlag = new SpUtils(context, "units").getInt("unitsFlag", 0);
        if (unitFlag != 0) {
            if (unitFlag == 1) {
                if (deviceType == 2) {
                    // ROUND_DOWN makes device type 2 truncate here. Every other branch uses
                    // HALF_UP. For example, 154.39 at scale 1 gives 154.3.
                    return new BigDecimal((double) (value * 2.2f)).setScale(newScale, RoundingMode.DOWN).floatValue();
                }
                // Half-weight pound step: 70 kg becomes 35 × 2.2046 = 77.161, then 77.2, then
                // 154.4; the last line rounds that to newScale.
                value = (float) (new BigDecimal((double) (value / 2.0f * 2.2046f)).setScale(1, RoundingMode.HALF_UP).floatValue() * 2.0d);
            } else if (unitFlag != 3) {
                value *= 2.0f;
            } else {
                value *= 35.27396f;
            }
        }
        return new BigDecimal(new Float(value).floatValue()).setScale(newScale, RoundingMode.HALF_UP).floatValue();
    }

    /**
     * Reverses the plain factor with no rounding: 154.4 lb gives about 70.035 kg, which
     * toBaseWeight rounds to 70.0. Kilograms pass through unchanged.
     */
    public Float divideByUnit(float num) {
        int unitFlag = new SpUtils(context, "units").getInt("unitsFlag", 0);
        if (unitFlag == 0) return num;
        float divisor = 2.0f; // 默认斤
        if (unitFlag == 1) divisor = 2.2046f;   // 磅
        if (unitFlag == 3) divisor = 35.27396f; // 盎司
        return num / divisor;
    }


    /**
     * Pounds use the plain factor here, not the half-weight step, so 70 kg prints "154.3" in this
     * method but 154.4 from convertScaled.
     */
    public String formatUnitValue(float kg) {
        int unitFlag = new SpUtils(context, "units").getInt("unitsFlag", 0);
        float converted = kg;
        if (unitFlag != 0) {
            float factor = 2.0f; // 默认斤
            if (unitFlag == 1) factor = 2.2046f;  // 磅
            if (unitFlag == 3) factor = 35.27396f; // 盎司
            converted = kg * factor;
        }
        return String.valueOf( new BigDecimal(new Float(converted).floatValue()).setScale(1, RoundingMode.HALF_UP).floatValue());
    }

    public String formatDoubleOne(double value) {
        return String.valueOf(new BigDecimal(value).setScale(1, RoundingMode.HALF_UP).doubleValue());
    }

    public String formatFloatOne(float value) {
        return String.valueOf(new BigDecimal(value).setScale(1, RoundingMode.HALF_UP).floatValue());
    }

    public double roundDoubleOne(double value) {
        return new BigDecimal(value).setScale(1, RoundingMode.HALF_UP).doubleValue();
    }
    public double roundDoubleThree(double value) {
        return new BigDecimal(value).setScale(3, RoundingMode.HALF_UP).doubleValue();
    }

    public Float roundFloatOne(float value) {
        return new BigDecimal(value).setScale(1, RoundingMode.HALF_UP).floatValue();
    }


    public Float roundFloatScaled(float value, int scale) {
        return new BigDecimal(value).setScale(scale, RoundingMode.HALF_UP).floatValue();
    }


    public int roundDoubleToInt(double value) {
        return new BigDecimal(value).setScale(0, RoundingMode.HALF_UP).intValue();
    }

    public int roundFloatToInt(float value) {
        return new BigDecimal(value).setScale(0, RoundingMode.HALF_UP).intValue();
    }

    @Deprecated
    public String formatForDeviceType(double value, int deviceType) {
        int unitFlag = new SpUtils(context, "units").getInt("unitsFlag", 0);
        // For pounds on any device except 2, the halved value is rounded once and the doubled
        // result is concatenated with no second rounding. Device 2 uses factor 2.2, ounces use
        // 35.27396, and every other non-zero flag keeps the jin factor 2.0.
        if (unitFlag != 0) {
            double factor = 2.0;
            if (unitFlag == 1) {
                if (deviceType != 2) {
                    double halved = new Float(value / 2.0 * 2.2046f).floatValue();
                    return "" + new BigDecimal(halved).setScale(1, RoundingMode.HALF_UP).floatValue() * 2.0f;
                }
                factor = 2.2f;
            } else if (unitFlag == 3) {
                factor = 35.27396f;
            }
            value *= factor;
        }
        return String.valueOf( new BigDecimal(new Float(value ).floatValue()).setScale(1, RoundingMode.HALF_UP).floatValue());
    }


    // 直接转换公式
    public static double convertValue(double kg, int unitId, int precision) {
        // Rounds to precision decimals; unitId 2 and any unknown id use the jin factor 2.
        double calcCurrentBodyFat;
        switch (unitId) {
            case 0: calcCurrentBodyFat = kg; break;
            case 1: calcCurrentBodyFat = kg * 2.2046f; break;
            case 3: calcCurrentBodyFat = kg * 35.27396f; break;
            default: calcCurrentBodyFat = kg * 2; break;
        }
        BigDecimal decimal = new BigDecimal(calcCurrentBodyFat);
        return decimal.setScale(precision, RoundingMode.HALF_UP).doubleValue();
    }


    public String formatConvertedDecimal(double kgValue) {
        int unitFlag = new SpUtils(context, "units").getInt("unitsFlag", 0);
        // Plain factor with no half-weight pound step; the result is printed as a double with one
        // decimal.
        if (unitFlag != 0) {
            kgValue *= unitFlag == 1 ? 2.2046000957489014d : unitFlag == 3 ? 35.27396011352539d : 2.0d;
        }
        return "" + new BigDecimal(kgValue).setScale(1, RoundingMode.HALF_UP).doubleValue();
    }

    public double convertDecimal(double kgValue) {
        int unitFlag = new SpUtils(context, "units").getInt("unitsFlag", 0);
        if (unitFlag != 0) {
            kgValue *= unitFlag == 1 ? 2.2046000957489014d : unitFlag == 3 ? 35.27396011352539d : 2.0d;
        }
        BigDecimal bd = new BigDecimal(kgValue);
        return bd.setScale(1, RoundingMode.HALF_UP).doubleValue();
    }

    public Float convertFloat(float kgValue) {
        int unitFlag = new SpUtils(context, "units").getInt("unitsFlag", 0);
        if (unitFlag != 0) {
            kgValue *= unitFlag == 1 ? 2.2046f : unitFlag == 3 ? 35.27396f : 2.0f;
        }
        return new BigDecimal((double) kgValue).setScale(1, RoundingMode.HALF_UP).floatValue();
    }


    public String normalizeInt(int displayValue) {
        Context context = this.context;
        // Turns a whole display number back into kilograms with one decimal: 154 lb gives 154 /
        // 2.2046 ≈ 69.854, printed "69.9", and 100 oz gives ≈ 2.835, printed "2.8".
        int unitFlag = (new SpUtils(context, "units")).getInt("unitsFlag", 0);
        float normalized;
         if (unitFlag == 0) {
            normalized = (float) displayValue;
        } else {
            normalized = (unitFlag == 1 ? (float) displayValue / 2.2046f : (unitFlag == 3 ? (float) displayValue / 35.27396f : (float) displayValue / 2.0f));
        }
        BigDecimal decimal = new BigDecimal((double) normalized);
        return "" + decimal.setScale(1, RoundingMode.HALF_UP).floatValue();
    }

    public float normalizeValue(int displayValue) {
        Context context = this.context;
        // Same arithmetic as normalizeInt, but the result is returned as a float.
        int unitFlag =(new SpUtils(context, "units")).getInt("unitsFlag", 0);
        float originalValue;
        if (unitFlag == 0) {
            originalValue = (float) displayValue;
        } else {
            originalValue = (unitFlag == 1 ? (float) displayValue / 2.2046f : (unitFlag == 3 ? (float) displayValue / 35.27396f : (float) displayValue / 2.0f));
        }
        Float kgValue = Float.valueOf(originalValue);
        BigDecimal decimal = new BigDecimal(new Float(kgValue).floatValue());
        return decimal.setScale(1, RoundingMode.HALF_UP).floatValue();
    }

    public String formatIntValue(float kgValue) {
        Context context = this.context;
        SpUtils spHelper = new SpUtils(context, "units");
        // Plain factor, then a whole-number HALF_UP round: 70 kg in pounds gives 154.322, printed
        // "154".
        int unitFlag = spHelper.getInt("unitsFlag", 0);
        float converted;
        if (unitFlag != 0) {
            converted = kgValue * (unitFlag == 1 ? 2.2046f : (unitFlag == 3 ? 35.27396f : 2.0f));
        } else {
            converted = kgValue;
        }
        BigDecimal decimal = new BigDecimal((double) converted);
        return "" + decimal.setScale(0, RoundingMode.HALF_UP).intValue();
    }

    public static  void main(String[] args){
        float a = 0.69999998807907104f;
        BigDecimal decimal = new BigDecimal(new Float(a).floatValue());
        System.out.println(decimal.setScale(1, RoundingMode.HALF_UP));//四舍五入
        System.out.print(decimal.setScale(0, RoundingMode.HALF_UP));//四舍五入
    }


    public int convertToIntValue(float floatValue) {
        Context context = this.context;
        SpUtils spHelper = new SpUtils(context, "units");
        // Same arithmetic as formatIntValue, returned as an int; toDisplayWeight, roundWeight and
        // toUnitInt all rely on it.
        int unitFlag = spHelper.getInt("unitsFlag", 0);
        if (unitFlag != 0) {
            floatValue *= (unitFlag == 1 ? 2.2046f : (unitFlag == 3 ? 35.27396f : 2.0f));
        }
        BigDecimal decimal = new BigDecimal((double) floatValue);
        return decimal.setScale(0, RoundingMode.HALF_UP).intValue();
    }

    public void setUnitFlag(int unitFlag) {
        // No instance method caches the flag, so every later call sees the new value.
        new SpUtils(this.context, "units").putInt("unitsFlag", unitFlag);
    }

    public int getUnitFlag() {
        Context context = this.context;
        return (new SpUtils(context, "units")).getInt("unitsFlag", 0);
    }

    public String getUnitName() {
        // Returns full unit names where getUnitSymbol returns symbols; both fall back to jin for
        // unknown flags.
        int unitFlag = new SpUtils(context, "units").getInt("unitsFlag", 0);
        if (unitFlag == 0) {
            return "公斤";
        }
        if (unitFlag == 1) {
            return "磅";
        }
        if (unitFlag == 3) {
            return "盎司";
        }
        return "斤";
    }

    public String getUnitSymbol() {
        Context context = this.context;
        int unitFlag = (new SpUtils(context, "units")).getInt("unitsFlag", 0);
        switch (unitFlag) {
            case 0: return "kg";
            case 1: return "lb";
            case 3: return "oz";
            default: return "斤";
        }
    }

    public String formatValue(float kgValue, int deviceType) {
        return formatValueScaled(kgValue, deviceType, 1);
    }

    public String formatValueScaled(float kgValue, int deviceType, int precision) {
        Context context = this.context;
        SpUtils spHelper = new SpUtils(context, "units");
        int unitFlag = spHelper.getInt("unitsFlag", 0);
        float value;
        if (unitFlag == 0) {
            // Kilograms go through String.format, which uses the default locale and keeps padded
            // digits ("70.0" at precision 1). The other branches print Float.toString of the
            // rounded value, which drops trailing zeros.
            return String.format("%." + precision + "f", Float.valueOf(kgValue));
        } else {
            if (unitFlag == 1) {
                if (deviceType == 2) {
                    value = kgValue * 2.2f;
                } else {
                    value = (float) (new BigDecimal((double) (kgValue / 2.0f * 2.2046f))
                            .setScale(1, RoundingMode.HALF_UP).floatValue() * 2.0d);
                }
            } else if (unitFlag == 3) {
                value = kgValue * 35.27396f;
            } else {
                value = kgValue * 2.0f;
            }
            BigDecimal scaledDecimal = new BigDecimal((double) value)
                    .setScale(precision, RoundingMode.HALF_UP);
            return "" + scaledDecimal.floatValue();
        }
    }

    public String formatWithPrecision(float kgValue, int deviceType, int outScale, int precision) {
        return formatInUnit(kgValue, deviceType, outScale, precision);
    }

    /**
     * Static form of {@link #formatWithPrecision}: unitFlag picks the unit and outScale the
     * decimals; kilograms and jin print whole numbers.
     */
    public static String formatInUnit(float kgValue, int deviceType, int outScale, int precision) {
        // Here the argument named precision carries the unit flag, and outScale sets the decimals
        // for pounds and ounces. For example, 70.4 kg with precision 1 on device 1 gives 35.2 ×
        // 2.2046 = 77.60, then 77.6, then 155.2; with the jin path it gives 140.8, printed "141".
        if (precision == 0) {
            return String.format("%.0f", kgValue);
        } else {
            float calcValue;
            if (precision == 1) {
                if (deviceType == 2) {
                    calcValue = kgValue * 2.2f;
                } else {
                    calcValue = (float) (new BigDecimal(
                            (double) (kgValue / 2.0f * 2.2046f))
                            .setScale(1, RoundingMode.HALF_UP)
                            .floatValue() * 2.0d);
                }
            } else if (precision == 3) {
                calcValue = kgValue * 35.27396f;
            } else {
                calcValue = (float) (kgValue * 2.0d);
                return String.format("%.0f", calcValue);
            }
            BigDecimal finalBd = new BigDecimal((double) calcValue)
                    .setScale(outScale, RoundingMode.HALF_UP);
            return "" + finalBd.floatValue();
        }
    }

    // ---- 调用方用的其他名字（原 UnitHelper）。单位标记：0 公斤，1 磅，3 盎司，其他为斤。

    /** 已保存的单位标记，同 {@link #readUnitFlag(Context)}。 */
    public static int getUnitType(Context context) {
        return readUnitFlag(context);
    }

    public static int getWeightUnit(Context context) {
        return readUnitFlag(context);
    }

    public static int getUserUnit(Context context) {
        return readUnitFlag(context);
    }

    public static int getUnit(Context context) {
        return readUnitFlag(context);
    }

    /** 单位符号（kg / lb / oz / 斤），同 {@link #getUnitSymbolFor(int)}。 */
    public static String getUnit(int unit) {
        return getUnitSymbolFor(unit);
    }

    public static String getUnitText(int unit) {
        return getUnitSymbolFor(unit);
    }

    /**
     * Returns the symbol, not the full name that the instance getUnitName() gives.
     */
    public static String getUnitName(int unit) {
        return getUnitSymbolFor(unit);
    }

    public static String getUnitString(int unit) {
        return getUnitSymbolFor(unit);
    }

    /** 公斤换成 unit 单位的数值，保留 scale 位，同 {@link #convertToRoundedFloat}。 */
    public static float convertWeight(float kgValue, int deviceType, int scale, int unit) {
        return convertToRoundedFloat(kgValue, deviceType, scale, unit);
    }

    public static float convertWeight(double kgValue, int deviceType, int scale, int unit) {
        return convertToRoundedFloat((float) kgValue, deviceType, scale, unit);
    }

    public static float convert(float kgValue, int deviceType, int scale, int unit) {
        return convertToRoundedFloat(kgValue, deviceType, scale, unit);
    }

    /** 同上，结果为文字，同 {@link #convertToFormatted}。 */
    public static String formatWeight(float kgValue, int deviceType, int scale, int unit) {
        return convertToFormatted(kgValue, deviceType, scale, unit);
    }

    public static String formatWeight(double kgValue, int deviceType, int scale, int unit) {
        return convertToFormatted((float) kgValue, deviceType, scale, unit);
    }

    /** 公斤换成 unit 单位，保留 precision 位，同 {@link #convertValue}。 */
    public static double convertWeight(double kgValue, int unit, int precision) {
        return convertValue(kgValue, unit, precision);
    }

    public static double convertWeight(float kgValue, int unit, int precision) {
        // Float.toString makes the double equal to the float's printed decimal rather than its
        // binary widening, so 70.1f enters the conversion as exactly 70.1.
        return convertValue(Double.parseDouble(Float.toString(kgValue)), unit, precision);
    }

    /** 换成 unit 单位后取整，同 {@link #convertToRoundedInt}。 */
    public static int convertWeightToInt(float kgValue, int deviceType, int unit) {
        return convertToRoundedInt(kgValue, deviceType, unit);
    }

    /** 换成 unit 单位后四舍五入取整，同 {@link #convertToInt}。 */
    public static int convertKgToInt(float kgValue, int unit) {
        return convertToInt(kgValue, unit);
    }

    public static int getWeightLimit(float kgValue, int unit) {
        return convertToInt(kgValue, unit);
    }

    /** 保留 scale 位小数（四舍五入）的文字。 */
    public static String roundToString(double value, int scale) {
        // Rounds the double's shortest decimal text: 1.005 at scale 2 gives 1.01, whereas rounding
        // its binary value would give 1.00.
        return new BigDecimal(Double.toString(value)).setScale(scale, RoundingMode.HALF_UP).toString();
    }

    public static Float keepDecimals(float value, int scale) {
        return roundToFloat(value, scale);
    }

    public static double keepDecimals(double value, int scale) {
        return new BigDecimal(Double.toString(value)).setScale(scale, RoundingMode.HALF_UP).doubleValue();
    }

    // ---- instance

    public void setUnit(int unitFlag) {
        setUnitFlag(unitFlag);
    }

    public void saveUnit(int unitFlag) {
        setUnitFlag(unitFlag);
    }

    public int getUnit() {
        return getUnitFlag();
    }

    public int getUnitType() {
        return getUnitFlag();
    }

    public int getUnitNub() {
        return getUnitFlag();
    }

    /** 当前单位的符号（kg / lb / oz / 斤）。 */
    public String getWeightUnit() {
        return getUnitSymbol();
    }

    public String getUnitText() {
        return getUnitSymbol();
    }

    public String getUnitLabel() {
        return getUnitSymbol();
    }

    /** 公斤换成当前单位，一位小数，同 {@link #convertFloat(float)}。 */
    public float convertWeight(float kgValue) {
        return convertFloat(kgValue);
    }

    public double convertWeight(double kgValue) {
        return convertDecimal(kgValue);
    }

    /** 按秤的类型换成当前单位，一位小数，同 {@link #convertForDevice(float, int)}。 */
    public float convertWeight(float kgValue, int deviceType) {
        return convertForDevice(kgValue, deviceType);
    }

    /** 当前单位的显示文字，同 {@link #formatValue(float, int)}。 */
    public String formatWeight(float kgValue, int deviceType) {
        return formatValue(kgValue, deviceType);
    }

    public String formatWeight(float kgValue, int deviceType, int precision) {
        return formatValueScaled(kgValue, deviceType, precision);
    }

    /** 公斤换成当前单位，一位小数，同 {@link #convertFloat(float)}。 */
    public float formatWeight(float kgValue) {
        return convertFloat(kgValue);
    }

    /** 按秤的类型换成当前单位的文字，同 {@link #formatForDeviceType(double, int)}。 */
    public String formatWeight(double kgValue, int deviceType) {
        return formatForDeviceType(kgValue, deviceType);
    }

    /** 一位小数（四舍五入），不换单位。 */
    public double roundValue(double value) {
        return roundDoubleOne(value);
    }

    /** 三位小数（四舍五入），用于 0..1 的比例。 */
    public double roundPercent(double value) {
        return roundDoubleThree(value);
    }

    /** 换成当前单位后取整，同 {@link #convertToIntValue(float)}。 */
    public int toDisplayWeight(float kgValue) {
        return convertToIntValue(kgValue);
    }

    public String toDisplayWeightText(float kgValue) {
        return formatIntValue(kgValue);
    }

    /** 当前单位的整数换回公斤（一位小数），同 {@link #normalizeValue(int)}。 */
    public float fromDisplayWeight(int displayValue) {
        return normalizeValue(displayValue);
    }

    /** 同上，文字形式（提交给服务器），同 {@link #normalizeInt(int)}。 */
    public String toRequestWeight(int displayValue) {
        return normalizeInt(displayValue);
    }

    /** 换成当前单位后取整，同 {@link #convertToIntValue(float)}。 */
    public int roundWeight(float kgValue) {
        return convertToIntValue(kgValue);
    }

    /** 当前单位下的数值取整到个位（磅的刻度按整数走）。 */
    public float convertUnit(float value) {
        // No unit factor is applied; the value's decimal text is only rounded to a whole number,
        // so 154.5 becomes 155.
        return new BigDecimal(Float.toString(value)).setScale(0, RoundingMode.HALF_UP).floatValue();
    }

    /** 当前单位的数值换回公斤，一位小数。 */
    public float toBaseWeight(float displayValue) {
        // Divides by the current unit's factor, then rounds the float's decimal text to one
        // decimal.
        return new BigDecimal(Float.toString(divideByUnit(displayValue))).setScale(1, RoundingMode.HALF_UP).floatValue();
    }

    /** 保留 scale 位小数（四舍五入）。 */
    public Float roundValue(float value, int scale) {
        return roundFloatScaled(value, scale);
    }

    public double roundTo(double value, int scale) {
        return new BigDecimal(Double.toString(value)).setScale(scale, RoundingMode.HALF_UP).doubleValue();
    }

    public double roundTo(float value, int scale) {
        return roundTo(Double.parseDouble(Float.toString(value)), scale);
    }

    /** 按秤的类型换成当前单位，一位小数，同 {@link #convertForDevice(float, int)}。 */
    public float toDisplayWeight(float kgValue, int deviceType) {
        return convertForDevice(kgValue, deviceType);
    }

    /** 整数公斤换成当前单位后取整。 */
    public int toUnitInt(int kgValue) {
        // The int is widened to float and converted with the plain factor, so 70 kg in pounds
        // gives 154.
        return convertToIntValue(kgValue);
    }

    /** 当前单位的数值换回公斤（一位小数），提交给服务器用。 */
    public float toUploadWeight(float displayValue) {
        return toBaseWeight(displayValue);
    }

    /** 四舍五入取整。 */
    public int roundInteger(double value) {
        return roundDoubleToInt(value);
    }

    /** 一位小数（四舍五入）。 */
    public double roundOneDecimal(double value) {
        return roundDoubleOne(value);
    }

    /** 一位小数的文字，同 {@link #formatFloatOne(float)}。 */
    public String formatDecimal(float value) {
        return formatFloatOne(value);
    }

    public String format(float value) {
        return formatFloatOne(value);
    }

    public String formatNumber(float value) {
        return formatFloatOne(value);
    }

    /** 四舍五入取整（食物份量）。 */
    public int formatAmount(double value) {
        return roundDoubleToInt(value);
    }

    /** 公斤换成当前单位的文字（一位小数），同 {@link #formatUnitValue(float)}。 */
    public String convertUnitValue(float kgValue) {
        return formatUnitValue(kgValue);
    }
}
