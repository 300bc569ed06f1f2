/*
 * Checks the body figures OperationImp derives from height in centimetres, weight in kilograms,
 * age, water share and a sex flag against fixed expected numbers. Two fixtures answer most
 * getters, and other cases build their own instance to land in a chosen BMI band or age limit.
 */
package cn.com.drasalor.mybody.legacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.com.drasalor.mybody.calculation.OperationImp;

import org.junit.Test;

/**
 * The body indices the legacy program computes from height, weight, age, water and sex.
 */
public class OperationImpTest {

    private final OperationImp man = new OperationImp(175, 70.5, 30, 0.551, OperationImp.MALE);
    private final OperationImp woman = new OperationImp(160, 55, 28, 0.50, OperationImp.FEMALE);

    @Test
    public void fatComesFromTheWaterShare() {
        // The man's fat share is pinned at 0.2520, and fat weight is that share times his 70.5 kg.
        assertEquals(0.2520, man.getPbf(), 0.0001);
        assertEquals(70.5 * 0.2520, man.getFatWeight(), 0.01);
        assertEquals(1 - 0.50 / 0.7381 + 0.6 / 55 + 0.01, woman.getPbf(), 0.0001);
        assertEquals(0.18, woman.getMinFatPercentage(), 0);
        assertEquals(0.28, woman.getMaxFatPercentage(), 0);
    }

    @Test
    public void bmiAndMetabolismFollowHeightWeightAndAge() {
        // BMI is 70.5 / 1.75² = 70.5 / 3.0625 ≈ 23.02. BMR is 10×70.5 + 6.25×175 − 5×30 + 5 =
        // 1653.75, and the woman's line uses −161 in place of +5.
        assertEquals(23.02, man.getBMI(), 0.01);
        assertEquals(1653.75, man.getBMR(), 0.001);
        assertEquals(10 * 55 + 6.25 * 160 - 5 * 28 - 161, woman.getBMR(), 0.001);
        // Band codes seen here: BMI 23.02 gives 2, 55 kg gives 17.96 and 1, 82 kg gives 26.78 and
        // 4, and 95 kg gives 31.02 and 3.
        assertEquals(2, man.judgeBMI());
        assertEquals(1, new OperationImp(175, 55, 30, 0.6, 1).judgeBMI());
        assertEquals(4, new OperationImp(175, 82, 30, 0.5, 1).judgeBMI());
        assertEquals(3, new OperationImp(175, 95, 30, 0.5, 1).judgeBMI());
    }

    @Test
    public void muscleProteinAndBoneShareTheRest() {
        double water = 70.5 * 0.551;
        // Water is 70.5 × 0.551 = 38.8455 kg, so muscle is 38.8455 / 0.78 − 0.4 ≈ 49.40 kg.
        // Protein is muscle minus water, and bone is what remains after fat and muscle.
        assertEquals(water / 0.78 - 0.4, man.getMuscleWeight(), 0.001);
        assertEquals(man.getMuscleWeight() - water, man.getProteinWeight(), 0.001);
        assertEquals(70.5 - man.getFatWeight() - man.getMuscleWeight(), man.getBoneWeight(), 0.001);
        assertEquals(man.getMuscleWeight() * 0.7135, man.getSkeletalMuscleWeight(), 0.001);
    }

    @Test
    public void theBodyTypeComesFromFatShareAndBmi() {
        // The arguments are fat share, BMI, then the lower and upper fat bounds. For example, a
        // share of 0.15 inside 0.1–0.2 with BMI 22 gives code 5.
        assertEquals(5, man.judgeBody(0.15, 22, 0.1, 0.2));
        assertEquals(3, man.judgeBody(0.25, 26, 0.1, 0.2));
        assertEquals(7, man.judgeBody(0.05, 17, 0.1, 0.2));
        assertEquals(9, man.judgeBody(0.08, 25, 0.1, 0.2));
        assertEquals(1, woman.judgeBody(0.35, 18, 0.18, 0.28));
    }

    @Test
    public void scoreAndBodyAgeStayInTheirBounds() {
        double score = man.calcGrades();
        assertTrue(score > 0 && score <= 100);
        assertTrue(Math.abs(man.calcBodyAge() - 30) <= 5);
        // At 120 kg with 0.3 water the body age is exactly 35, the real age plus five, which is
        // the limit checked above.
        assertEquals(35, new OperationImp(175, 120, 30, 0.3, 1).calcBodyAge());
    }

    @Test
    public void fattyLiverRiskGoesByFatWeight() {
        // 9.9 kg of fat gives level 0 and 17.77 kg gives level 7, while the string form for 17.77
        // is "70.0".
        assertEquals(0, man.getHepaticAdiposeInfiltration(9.9));
        assertEquals(7, man.getHepaticAdiposeInfiltration(17.77));
        assertEquals("70.0", man.getHAIStr(17.77));
        assertEquals(9, woman.getHepaticAdiposeInfiltration(25));
        // getCalorie is static: weight 70 with flag 1 gives 2370, and 50 with flag 2 gives 1520.
        assertEquals(2370, OperationImp.getCalorie(70, 1));
        assertEquals(1520, OperationImp.getCalorie(50, 2));
    }

    @Test
    public void aBmiOnABandEdgeTakesTheBandItOpens() {
        // 74 kg and 100 kg at 200 cm give exactly 18.5 and 25
        assertEquals(2, new OperationImp(200, 74, 30, 0.55, OperationImp.MALE).judgeBMI());
        // 100 / 2² is exactly 25.0 and gives 4, just as 74 kg gives exactly 18.5 and 2, so each
        // lower edge belongs to the band above it.
        assertEquals(4, new OperationImp(200, 100, 30, 0.5, OperationImp.MALE).judgeBMI());
    }
}
