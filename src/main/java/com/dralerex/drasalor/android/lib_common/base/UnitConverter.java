package com.dralerex.drasalor.android.lib_common.base;

import android.content.Context;

import com.dralerex.drasalor.android.lib_common.utils.SpUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class UnitConverter {
    private Context context;
    private static volatile UnitConverter instance;

    private int deviceType = 1;

    private UnitConverter(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Double-checked locking relies on the volatile field. Only the first caller's context is
     * used, and keeping its application context avoids holding an Activity.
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
     * factor of 2. Rounding mode 4 is HALF_UP.
     */
    public static int convertToInt(float kgValue, int unitFlag) {
        if (unitFlag == 0) {
            return new BigDecimal((double) kgValue).setScale(0, 4).intValue();
        } else {
            float multiplier = (unitFlag == 1) ? 2.2046f : 2.0f;
            if (unitFlag == 3) {
                multiplier = 35.27396f;
            }
            return new BigDecimal((double) (kgValue * multiplier)).setScale(0, 4).intValue();
        }
    }

    public static String convertToFormatted(float kgValue, int deviceType, int scale, int unitFlag) {
        if (unitFlag != 0) {
            if (unitFlag == 1) {
                if (deviceType != 2) {
                    // Device type 12 converts the full value with the longer factor and skips the
                    // halving. Device type 2 uses a flat 2.2.
                    if (deviceType == 12) {
                        return new BigDecimal(new Float(((float) kgValue) * 2.2046225f).floatValue()).setScale(scale, 4).toString();
                    }
                    // The pound path halves the value, rounds it to one decimal, then doubles it,
                    // so results move in steps of 0.2 lb. For example, 70 kg gives 35 × 2.2046 =
                    // 77.161, which rounds to 77.2 and doubles to 154.4. A direct product would
                    // give 154.3.
                    kgValue = new BigDecimal((double) (kgValue / 2.0f * 2.2046f)).setScale(1, 4).floatValue() * 2.0f;
                } else {
                    kgValue *= 2.2f;
                }
            } else if (unitFlag != 3) {
                kgValue *= 2.0f;
            } else {
                kgValue *= 35.27396f;
            }
        }
        return new BigDecimal((double) kgValue).setScale(scale, 4).toString();
    }

    public static float convertToRoundedFloat(float kgValue, int deviceType, int scale, int unitFlag) {
        if (unitFlag != 0) {
            if (unitFlag == 1) {
                if (deviceType != 2) {
                    if (deviceType == 12) {
                        return new BigDecimal(new Float(((float) kgValue) * 2.2046225f).floatValue()).setScale(scale, 4).floatValue();
                    }
                    kgValue = (float) (new BigDecimal((double) (kgValue / 2.0f * 2.2046f)).setScale(1, 4).floatValue() * 2.0d);
                } else {
                    kgValue *= 2.2f;
                }
            } else if (unitFlag != 3) {
                kgValue *= 2.0f;
            } else {
                kgValue *= 35.27396f;
            }
        }
        return (float) new BigDecimal((double) kgValue).setScale(scale, 4).floatValue();
    }

    public static int convertToRoundedInt(float kgValue, int deviceType, int unitFlag) {
        float result;
        if (unitFlag == 0) {
            // This rounds to one decimal before intValue(), which then truncates. Only fractions
            // of .95 and up reach the next integer: 70.96 gives 71, but 70.6 gives 70.
            return new BigDecimal((double) kgValue).setScale(1, 4).intValue();
        } else {
            float multiplier = (unitFlag == 1) ? 2.2046f : 2.0f;
            if (unitFlag == 3) {
                multiplier = 35.27396f;
            }
            if (unitFlag == 1) {
                if (deviceType == 12) {
                    return new BigDecimal((double) (kgValue * 2.2046225f)).setScale(1, 4).intValue();
                }
                // This follows the same halve, round and double path as convertToFormatted. The
                // final line then applies the same round-then-truncate step.
                result = (float) (new BigDecimal((double) ((kgValue / 2.0f) * 2.2046f)).setScale(1, 4).floatValue() * 2.0f);
            } else {
                result = (float) ((double) (kgValue * multiplier));
            }
            return new BigDecimal((double) result).setScale(1, 4).intValue();
        }
    }

    public static int readUnitFlag(Context context) {
        return new SpUtils(context, "units").getInt("unitsFlag", 0);
    }

    public static Float roundToFloat(float value, int precision) {
        return new BigDecimal(value).setScale(precision, BigDecimal.ROUND_HALF_UP).floatValue();
    }

    public static String roundToString(float value, int newScale) {
        return new BigDecimal(value).setScale(newScale, BigDecimal.ROUND_HALF_UP).toString();
    }

    public static int roundToInt(float value) {
        return new BigDecimal((double) value).setScale(0, 4).intValue();
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public static String getUnitSymbolFor(int unit) {
        if (unit==0) return "kg";
        if (unit==1) return "lb";
        if (unit==3) return "oz";
        // Every flag other than 0, 1 and 3 is shown as jin.
        return "斤";
    }

    public float convertForDevice(float value, int deviceType) {
        return (float) convertScaled( value, deviceType,  1);
    }

    public float convertScaled(float value, int deviceType, int newScale) {
        // The unit is read from the "units" preferences on every call, so a setUnitFlag change
        // applies at once. If nothing is stored, the flag is 0, meaning kilograms.
        int j = new SpUtils(context, "units").getInt("unitsFlag", 0);
        if (j != 0) {
            if (j == 1) {
                if (deviceType == 2) {
                    // Rounding mode 1 is ROUND_DOWN, so device type 2 truncates here. Every other
                    // branch uses mode 4, HALF_UP. For example, 154.39 at scale 1 gives 154.3.
                    return new BigDecimal((double) (value * 2.2f)).setScale(newScale, 1).floatValue();
                }
                value = (float) (new BigDecimal((double) (value / 2.0f * 2.2046f)).setScale(1, 4).floatValue() * 2.0d);
            } else if (j != 3) {
                value *= 2.0f;
            } else {
                value *= 35.27396f;
            }
        }
        return (float) new BigDecimal(new Float(value).floatValue()).setScale(newScale, 4).floatValue();
    }

    public Float divideByUnit(float num) {
        int unitFlag = new SpUtils(context, "units").getInt("unitsFlag", 0);
        // This converts back to kilograms without any rounding. Unknown flags divide by 2, the
        // same as jin.
        if (unitFlag == 0) return num;
        float divisor = 2.0f; // 默认斤
        if (unitFlag == 1) divisor = 2.2046f;   // 磅
        if (unitFlag == 3) divisor = 35.27396f; // 盎司
        return num / divisor;
    }


    public String formatUnitValue(float kg) {
        int unitFlag = new SpUtils(context, "units").getInt("unitsFlag", 0);
        float converted = kg;
        if (unitFlag != 0) {
            float factor = 2.0f; // 默认斤
            if (unitFlag == 1) factor = 2.2046f;  // 磅
            if (unitFlag == 3) factor = 35.27396f; // 盎司
            converted = kg * factor;
        }
        return String.valueOf( new BigDecimal(new Float(converted).floatValue()).setScale(1, 4).floatValue());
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
        if (unitFlag != 0) {
            double factor = 2.0;
            if (unitFlag == 1) {
                if (deviceType != 2) {
                    double halved = new Float(value / 2.0 * 2.2046f).floatValue();
                    return "" + new BigDecimal(halved).setScale(1, 4).floatValue() * 2.0f;
                }
                factor = 2.2f;
            } else if (unitFlag == 3) {
                factor = 35.27396f;
            }
            value *= factor;
        }
        return String.valueOf( new BigDecimal(new Float(value ).floatValue()).setScale(1, 4).floatValue());
    }


    // 直接转换公式
    public static double convertValue(double kg, int unitId, int precision) {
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


    public String formatConvertedDecimal(double d) {
        int j = new SpUtils(context, "units").getInt("unitsFlag", 0);
        if (j != 0) {
            // These constants are the float literals 2.2046f and 35.27396f widened to double. That
            // keeps results in line with the float-based methods.
            d *= j == 1 ? 2.2046000957489014d : j == 3 ? 35.27396011352539d : 2.0d;
        }
        return "" + new BigDecimal(d).setScale(1, RoundingMode.HALF_UP).doubleValue();
    }

    public double convertDecimal(double d) {
        int j = new SpUtils(context, "units").getInt("unitsFlag", 0);
        if (j != 0) {
            d *= j == 1 ? 2.2046000957489014d : j == 3 ? 35.27396011352539d : 2.0d;
        }
        BigDecimal bd = new BigDecimal(d);
        return bd.setScale(1, RoundingMode.HALF_UP).doubleValue();
    }

    public Float convertFloat(float f) {
        int j = new SpUtils(context, "units").getInt("unitsFlag", 0);
        if (j != 0) {
            f *= j == 1 ? 2.2046f : j == 3 ? 35.27396f : 2.0f;
        }
        // There is no halving step here. So 70 kg in pounds gives 154.3, while convertScaled gives
        // 154.4 for the same input.
        return new BigDecimal((double) f).setScale(1, 4).floatValue();
    }


    public String normalizeInt(int resId) {
        Context context = this.context;
        int j = (new SpUtils(context, "units")).getInt("unitsFlag", 0);
        float normalized;
         if (j == 0) {
            normalized = (float) resId;
        } else {
            // This is the inverse of the display conversion: it turns a value shown in the current
            // unit back into kilograms at one decimal. For example, 154 lb gives 69.854, shown as
            // 69.9.
            normalized = (j == 1 ? (float) resId / 2.2046f : (j == 3 ? (float) resId / 35.27396f : (float) resId / 2.0f));
        }
        BigDecimal decimal = new BigDecimal((double) normalized);
        return "" + decimal.setScale(1, 4).floatValue();
    }

    public float normalizeValue(int resId) {
        Context context = this.context;
        int unitFlag =(new SpUtils(context, "units")).getInt("unitsFlag", 0);
        float originalValue;
        if (unitFlag == 0) {
            originalValue = (float) resId;
        } else {
            originalValue = (unitFlag == 1 ? (float) resId / 2.2046f : (unitFlag == 3 ? (float) resId / 35.27396f : (float) resId / 2.0f));
        }
        Float kgValue = (Float) Float.valueOf(originalValue);
        BigDecimal decimal = new BigDecimal(new Float(kgValue).floatValue());
        return decimal.setScale(1, 4).floatValue();
    }

    public String formatIntValue(float kgValue) {
        Context context = this.context;
        SpUtils spHelper = new SpUtils(context, "units");
        int unitFlag = spHelper.getInt("unitsFlag", 0);
        float converted;
        if (unitFlag != 0) {
            converted = kgValue * (unitFlag == 1 ? 2.2046f : (unitFlag == 3 ? 35.27396f : 2.0f));
        } else {
            converted = kgValue;
        }
        BigDecimal decimal = new BigDecimal((double) converted);
        return "" + decimal.setScale(0, 4).intValue();
    }

    public static  void main(String[] args){
        float a = 0.69999998807907104f;
        // new BigDecimal(float) keeps the exact binary value, so 0.7f is about 0.69999999. Scale 1
        // still rounds it to 0.7, and scale 0 rounds it to 1.
        BigDecimal decimal = new BigDecimal(new Float(a).floatValue());
        System.out.println(decimal.setScale(1, 4));//四舍五入
        System.out.print(decimal.setScale(0, 4));//四舍五入
    }


    public int convertToIntValue(float floatValue) {
        Context context = this.context;
        SpUtils spHelper = new SpUtils(context, "units");
        int unitFlag = spHelper.getInt("unitsFlag", 0);
        if (unitFlag != 0) {
            floatValue *= (unitFlag == 1 ? 2.2046f : (unitFlag == 3 ? 35.27396f : 2.0f));
        }
        BigDecimal decimal = new BigDecimal((double) floatValue);
        return decimal.setScale(0, 4).intValue();
    }

    /**
     * This stores the flag that every instance method reads back. The static methods take the flag
     * as an argument instead.
     */
    public void setUnitFlag(int unitFlag) {
        new SpUtils(this.context, "units").putInt("unitsFlag", unitFlag);
    }

    public int getUnitFlag() {
        Context context = this.context;
        return (new SpUtils(context, "units")).getInt("unitsFlag", 0);
    }

    public String getUnitName() {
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
        return formatValueScaled(kgValue, deviceType, (int) 1);
    }

    public String formatValueScaled(float kgValue, int deviceType, int precision) {
        Context context = this.context;
        SpUtils spHelper = new SpUtils(context, "units");
        int unitFlag = spHelper.getInt("unitsFlag", 0);
        float value;
        if (unitFlag == 0) {
            // String.format follows the default locale, so this branch's decimal separator can
            // differ from the BigDecimal branch below.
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
        // Here precision picks the unit, using the same codes as unitFlag, and outScale sets the
        // decimals. The kilogram and jin branches ignore outScale and print whole numbers.
        if (precision == 0) {
            return String.format("%.0f", (float) kgValue);
        } else {
            float calcValue;
            if (precision == 1) {
                if (deviceType == 2) {
                    calcValue = kgValue * 2.2f;
                } else {
                    calcValue = (float) (new BigDecimal(
                            (double) (kgValue / 2.0f * 2.2046f))
                            .setScale(1, 4)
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


}
