/*
 * Static helpers for a Bluetooth scale protocol: they convert between byte arrays and hex strings,
 * decode received packets into a weight or an EvaluationResultBean, and build fixed-layout command
 * packets. The helpers share no state. Each builder packet starts with 188, 1 and ends with 212,
 * 198, 200, 212.
 */
package com.clj.fastble;

public class ScaleDataParser {
    /**
     * Masks each signed byte into 0..255, so (byte)0xC8, read as -56, becomes 200; a null input
     * gives null.
     */
    private static int[] bytesToUnsignedInts(byte[] data) {
        if (data == null) {
            return null;
        }
        int[] res = new int[data.length];
        for (int i = 0; i < data.length; i++) {
            res[i] = data[i] & 0xFF;
        }
        return res;
    }

    /**
     * Produces lowercase hex, two digits per byte with a leading zero where needed, so {0x0A,
     * 0xBC} gives "0abc"; null or empty input returns null rather than "".
     */
    public static String bytesToHex(byte[] bytes) {
        StringBuilder aBuf = new StringBuilder("");
        if (bytes == null || bytes.length <= 0) {
            return null;
        }
        for (int i = 0; i < bytes.length; i++) {
            int v = bytes[i] & 0xFF;
            String hv = Integer.toHexString(v);
            if (hv.length() < 2) {
                aBuf.append(0);
            }
            aBuf.append(hv);
        }
        String hexStr = aBuf.toString();

        return hexStr;
    }

    // Value of an uppercase hex digit; -1 for any other character
    private static byte hexCharToNibble(char c) {
        return (byte) "0123456789ABCDEF".indexOf(c);
    }

    /**
     * 解析体脂
     */
    public static EvaluationResultBean parseEvaluationResult(byte[] data, float mWeight) {
        if (data == null) {
            return null;
        }
        try {
            EvaluationResultBean bean = new EvaluationResultBean();
            // Holds 61 four-byte values starting at index 4. An array shorter than 248 bytes
            // throws inside the loop and the method returns null.
            float[] re = new float[61];
            bean.setHepaticAdiposeInfiltration(String.valueOf(data[3]));
            for (int r = 0, rr = 4; r < 61; r++, rr += 4) {
                // The first byte of each group is a sign flag (1 means negative), followed by
                // hundreds, units and hundredths: 0, 1, 23, 45 reads as 123.45.
                if (data[rr] == 1) {
                    re[r] = 0 - (data[(rr + 1)] * 100 + data[(rr + 2)] + data[(rr + 3)] / 100.0F);
                } else {
                    re[r] = (data[(rr + 1)] * 100 + data[(rr + 2)] + data[(rr + 3)] / 100.0F);
                }

            }
            bean.setFatFreeBodyWeight(re[0]);
            bean.setFatFreeBodyWeightMin(re[1]);
            bean.setFatFreeBodyWeightMax(re[2]);

            bean.setMuscleWeight(re[3]);
            bean.setMuscleWeightMin(re[4]);
            bean.setMuscleWeightMax(re[5]);

            bean.setProteinWeight(re[6]);
            bean.setProteinWeightMin(re[7]);
            bean.setProteinWeightMax(re[8]);

            bean.setBoneWeight(re[9]);
            bean.setBoneWeightMin(re[10]);
            bean.setBoneWeightMax(re[11]);

            bean.setWaterWeight(re[12]);
            bean.setWaterWeightMin(re[13]);
            bean.setWaterWeightMax(re[14]);

            bean.setFatWeight(re[15]);
            bean.setFatPercentage(re[18]);
            bean.setFatPercentageMin(re[19]);
            bean.setFatPercentageMax(re[20]);

            // The fat weight bounds come from the percentage range and the caller's weight, not
            // from the packet: 10% of 70 kg gives 7 kg.
            bean.setFatWeightMin(bean.getFatPercentageMin() / 100.0F * mWeight);
            bean.setFatWeightMax(bean.getFatPercentageMax() / 100.0F * mWeight);

            bean.setVisceralFatPercentage(re[24]);

            bean.setBMI(re[25]);
            bean.setBmiMin(re[26]);
            bean.setBmiMax(re[27]);

            bean.setBmr(re[28]);
            bean.setBodyAge(re[29]);
            bean.setBoneMuscleWeight(re[30]);
            bean.setBoneMuscleWeightMin(re[31]);
            bean.setBoneMuscleWeightMax(re[32]);

            bean.setMuscleControl(re[33]);
            bean.setFatControl(re[34]);
            bean.setWeightControl(re[35]);

            bean.setSw(re[36]);
            bean.setSwMin(re[37]);
            bean.setSwMax(re[38]);

            bean.setGoalWeight(re[39]);
            bean.setM_smm(re[40]);

            bean.setObesity(re[59]);
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("健康得分 : ");
            stringBuilder.append(re[60]);

            bean.setScore(re[60]);

            bean.setWeight(mWeight);
            return bean;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Upper-cases the input first, so lowercase digits are accepted; "bc01" gives {0xBC, 0x01}.
     * With an odd length, the last character is ignored by the division by two.
     */
    public static byte[] hexStringToBytes(String hexString) {
        if (hexString == null || hexString.equals("")) {
            return null;
        }
        hexString = hexString.toUpperCase();
        int length = hexString.length() / 2;
        char[] hexChars = hexString.toCharArray();
        byte[] d = new byte[length];
        for (int i = 0; i < length; i++) {
            int pos = i * 2;
            d[i] = (byte) (hexCharToNibble(hexChars[pos]) << 4 | hexCharToNibble(hexChars[pos + 1]));
        }
        return d;
    }

    /**
     * 封装用户信息的命令
     */
    public static byte[] buildUserInfoCommand(User currentUser) {

        byte[] command = new byte[11];
        // A sex of 1 maps to 0x30; any other value maps to 0x31.
        int uSex = currentUser.getSex() == 1 ? 0x30 : 0x31;
        int uAge = currentUser.getAge();
        int uHeight = currentUser.getHeight();
        int userHei = uHeight / 100;

        command[0] = Integer.valueOf(188).byteValue();
        command[1] = Integer.valueOf(1).byteValue();
        command[2] = Integer.valueOf(129).byteValue();
        command[3] = Integer.valueOf(3).byteValue();
        command[4] = (byte) uSex;
        command[5] = (byte) uAge;
        // Only the low 8 bits of height are sent, so 175 becomes 0xAF.
        command[6] = (byte) uHeight;
        command[7] = Integer.valueOf(212).byteValue();
        command[8] = Integer.valueOf(198).byteValue();
        command[9] = Integer.valueOf(200).byteValue();
        command[10] = Integer.valueOf(212).byteValue();
        String str = ScaleDataParser.bytesToHex(command);
        return command;
    }

    /**
     * Builds an 8-byte packet with the shared header and trailer, the code's low 8 bits in byte 2
     * and 0 in byte 3.
     */
    public static byte[] buildCodeCommand(int code) {
        byte[] command = new byte[8];
        command[0] = Integer.valueOf(188).byteValue();
        command[1] = Integer.valueOf(1).byteValue();
        command[2] = Integer.valueOf(code).byteValue();
        command[3] = Integer.valueOf(0).byteValue();
        command[4] = Integer.valueOf(212).byteValue();
        command[5] = Integer.valueOf(198).byteValue();
        command[6] = Integer.valueOf(200).byteValue();
        command[7] = Integer.valueOf(212).byteValue();
        return command;
    }

    /**
     * 解析体重
     */
    public static float parseWeight(byte[] data1) {
        float weight = 0f;

        // Returns 0 for null input or for fewer than the 8 bytes this method reads.
        if (data1 == null || data1.length < 8) {
            return weight;
        }
        int[] data = bytesToUnsignedInts(data1);
        int hep = data[3];
        // Bytes 5, 6 and 7 hold hundreds, units and hundredths, read unsigned, so 0, 70, 56 reads
        // as 70.56 before the rounding step.
        weight = (float) Math.round((float) (data[5] * 100 + data[6] + data[7] / 100.0f) * 10) / 10;
        return weight;
    }

}
