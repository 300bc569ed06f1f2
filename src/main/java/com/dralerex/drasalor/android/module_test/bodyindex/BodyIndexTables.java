/*
 * Provides the static lookup tables a body-composition screen uses to present measured indicators,
 * all keyed by the same strings such as "weight", "bMI" or "fatLevel". One method builds an advice
 * record for each indicator, holding its unit, a description, Chinese advice for each rating band
 * and the band labels. The other three methods map the same keys to unit strings, drawable
 * resource ids and string resource ids. Each method builds and returns a new HashMap on every call
 * and keeps no state, so the tables can be fetched in any order. A key only matches across tables
 * if it is spelled identically, including case, in every map that should cover it.
 */
package com.dralerex.drasalor.android.module_test.bodyindex;

import com.dralerex.drasalor.android.module_test.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds only static factory methods, so it needs no fields and is never instantiated by the code
 * shown.
 */
public class BodyIndexTables {

    /**
     * Fills one BodyAnalysisResult per indicator through its setters, then stores it under its
     * key. Most records carry three advice texts and the shared three-element label list, while
     * visceral fat, fat level and liver infiltration use their own label lists. A lookup in the
     * returned map for a key that was never put here, such as "bmr" or "score", returns null.
     */
    public static Map<String, BodyAnalysisResult> createIndicatorInfos() {
        // Three band labels (low, normal, high) used by most records below; this one list object
        // is passed to every setResultLable call that uses it, rather than a new list per
        // indicator.
        List<String> resultLable123 = new ArrayList<>();
        resultLable123.add("偏低");
        resultLable123.add("正常");
        resultLable123.add("偏高");

        // HashMap gives no iteration order, so a caller that lists indicators in a fixed order
        // must keep its own key sequence instead of iterating this map.
        Map<String, BodyAnalysisResult> resultMap = new HashMap<>();

        //肝脏脂肪浸润程度
        BodyAnalysisResult foie = new BodyAnalysisResult();
        foie.setLable("%");
        foie.setDescribe("预测患脂肪肝的可能性和程度");
        foie.setTooLow("适当运动。每天坚持体育锻炼，可视自己体质选择适宜的运动项目，如慢跑打乒乓球羽毛球等运动。要从小运动量开始循序渐进逐步达到适当的运动量，以加强体内脂肪的消耗");
        foie.setNormal("您的指标正常，请保持合理膳食，做到粗细搭配营养平衡，足量的蛋白质能清除肝内脂肪。");
        foie.setTooHight("慎用药物。任何药物进入体内都要经过肝脏解毒，在选用药物时更要慎重，谨防药物的毒副作用，特别对肝脏有损害的药物绝对不能用，避免进一步加重肝脏的损害");
        // Liver infiltration gets its own three labels (normal, mild risk, high risk) instead of
        // the shared list, while still setting tooLow, normal and tooHight texts.
        List<String> resultLableFoie = new ArrayList<>();
        resultLableFoie.add("正常");
        resultLableFoie.add("轻度风险");
        resultLableFoie.add("高度风险");
        foie.setResultLable(resultLableFoie);
        resultMap.put("hepaticAdiposeInfiltration", foie);


        //体重
        BodyAnalysisResult weight = new BodyAnalysisResult();
        weight.setLable("kg");
        weight.setDescribe("身体的总重量，所有成分的总和");
        weight.setTooLow("您的体重偏低。如果长期偏低，可能是肠胃吸收功能较差，请向医生咨询哦。\n体重偏低需要注意饮食合理，保持睡眠充足及良好的心态，在摄取身体所需热量的同时，也要循序渐进做一定的运动，可以从最简单的散步、慢跑开始。身体适应后可适当加大运动强度。");
        weight.setNormal("您的体重正常，请保持良好的饮食作息习惯哦。\n采取平衡饮食，限制盐及糖类的摄入，保证每天吃早餐，不吃宵夜，每餐慢吃细嚼；运动强度应从低强度向中等强度逐渐过渡，持续时间应逐渐加长，运动次数由少增多。");
        weight.setTooHight("您的体重超标，请注意减重。体重过高会引起高血压、心脏病、糖尿病等多种疾病。请立刻减少高油高热量食物摄入，从每日步行开始，努力恢复到健康体重和好身材。\n如果你有强迫症，那么就刚刚好了，称重吧！如果你没有强迫症，那么也称重吧！每天量体重不仅让自己面对现实，还起着警惕与提醒的作用哦。");
        weight.setResultLable(resultLable123);
        resultMap.put("weight", weight);

        //体脂率
        BodyAnalysisResult fatPercentage = new BodyAnalysisResult();
        fatPercentage.setLable("%");
        fatPercentage.setDescribe("人体内脂肪重量在人体总体重中所占的比例");
        fatPercentage.setTooLow("您的体脂率偏低。脂肪是人体的基础营养成分和能量来源之一，对维系新陈代谢和体温正常都有重要意义。维持脂肪含量的正常是保持健康的条件之一。请适当增加饮食中脂肪的含量。如果长期偏低，请向医生咨询哦。\n每餐尽量保证能有蛋白质的食物，如牛肉鱼肉等，从现在起需要加强身体锻炼哦。\n");
        fatPercentage.setNormal("恭喜您，体脂率为正常水平，请继续保持哦。\n进食不要太快，要定时进餐，少喝饮料、酒类，少食脂肪高的食品，保持机体能量平衡就可以啦。");
        fatPercentage.setTooHight("您的体脂率超标了。体脂率超标，不仅是肥胖的表现，也会带来高血压、糖尿病、心脑血管疾病等一系列健康风险。减少高脂饮食的摄入，增加运动，会帮助您降低脂肪含量哦。\n每周运动五天、每次运动三十分钟以上是最有效最健康的减肥瘦身方法哦。如果想达到更加好的效果，那么每天可以在30分钟的基础上再多加15分钟的运动时间，当然这也要在自身能承受的范围之内进行哦。");
        fatPercentage.setResultLable(resultLable123);
        resultMap.put("fatPercentage", fatPercentage);

        //脂肪重量
        BodyAnalysisResult fatWeight = new BodyAnalysisResult();
        fatWeight.setLable("kg");
        fatWeight.setDescribe("人体的基础营养成分和能量来源之一");
        fatWeight.setTooLow("您的脂肪含量偏低。脂肪是人体的基础营养成分和能量来源之一，对维系新陈代谢和体温正常都有重要意义。维持脂肪含量的正常是保持健康的条件之一。请适当增加饮食中脂肪的含量。如果长期偏低，请向医生咨询哦。\n多食用高蛋白，高热量的食物。然而太高热量的食物同样对您的身体造成伤害，可以多吃一些高蛋白的食物，比如牛肉等，能够提高免疫力。同时，需要配合适量的身体锻炼");
        fatWeight.setNormal("您的脂肪含量正常，请保持哦。脂肪是人体的基础营养成分之一，维持脂肪含量的正常是保持健康的条件之一。\n高热能的食物只在早餐时食用，上午体力活动较多，食物中的热能不易转化成脂肪沉积。晚餐则要注意控制，多吃些蔬菜、豆制品。");
        fatWeight.setTooHight("您的脂肪含量超标。脂肪是人体的基础营养成分之一，维持脂肪含量的正常是保持健康的条件之一。脂肪偏高，不仅是肥胖的表现，也会带来高血压、糖尿病、心脑血管疾病等一系列健康风险。减少高脂饮食的摄入，增加运动，会帮助您降低脂肪含量哦。\n其实我们不是饿，只是嘴馋。我们需要避开高热量食物，例如巧克力、薯片、饼干等等。这都是可远观而不可吃的呀！我们可以将燕麦片、水果、酸奶等低脂低热量的零食以代替");
        fatWeight.setResultLable(resultLable123);
        resultMap.put("fatWeight", fatWeight);

        //肌肉重量
        BodyAnalysisResult muscle = new BodyAnalysisResult();
        muscle.setLable("kg");
        muscle.setDescribe("身体中的肌肉组织");
        muscle.setTooLow("您的肌肉含量偏低。请注意加强力量练习，适当增加饮食中蛋白质比例。肌肉不但是人体运动的基础，而且肌肉收缩有助于血液回流，是保持心脏健康的条件之一。同时，肌肉代谢旺盛，有助于避免热量过多导致的肥胖哦。\n补充足够的碳水化合物，摄入的碳水化合物可以补充糖原，供给能量。补充优质蛋白原料 蛋白质是肌肉构成的基石，也是肌肉生长的基础，因此每天必须摄入充足的优质蛋白质。力量训练需要配合有氧运动和拉伸");
        muscle.setNormal("您的肌肉含量正常，请保持哦。\n保持当前的运动量和饮食习惯，如果您需要增肌可以适当选择肉、鱼、奶、豆、蛋类等富含蛋白质的食物");
        muscle.setTooHight("您的肌肉发达，是良好现象，请保持哦。\n保持当前的运动量和饮食习惯，在适当选择富含蛋白质的食物同时，别忘了加强锻炼哦");
        muscle.setResultLable(resultLable123);
        resultMap.put("muscleWeight", muscle);

        //骨骼肌重量
        BodyAnalysisResult Bodyeuscle = new BodyAnalysisResult();
        Bodyeuscle.setLable("kg");
        Bodyeuscle.setDescribe("肌肉的一种，一般附着于骨骼之上");
        Bodyeuscle.setTooLow("您的骨骼肌偏低，请注意加强锻炼，尤其是力量练习。\n适量食用牛奶等富含蛋白质的食物，多吃蔬菜水果，如：菠菜，胡萝卜，苹果，柠檬等含有丰富的维生素。坚持跑步能使体内各处肌肉组织，不容易堆积脂肪及乳酸，而且对其他的各项体育运动有很大的帮助");
        Bodyeuscle.setNormal("您的骨骼肌含量正常，请继续保持哦。\n肌肉状况很好，保持锻炼即可，适量的肌肉可以保持脂肪的燃烧，对身体是有好处的哦");
        Bodyeuscle.setTooHight("您的骨骼肌发达，赞一个，请保持锻炼哦。\n肌肉状况很好，保持锻炼即可，大量的肌肉可以保持脂肪的燃烧，对身体是有好处的哦");
        Bodyeuscle.setResultLable(resultLable123);
        resultMap.put("boneMuscleWeight", Bodyeuscle);

        //含水量
        BodyAnalysisResult waterPercentage = new BodyAnalysisResult();
        waterPercentage.setLable("kg");
        waterPercentage.setDescribe("人体内的水分含量");
        waterPercentage.setTooLow("您的水分偏低。请注意充足饮水哦。如果您脂肪超标，请适当减脂。脂肪中含水少，会导致您总水分比例偏低。降低脂肪含量会提升水分比例。\n水最容易被人体吸收是在空腹时，如果想通过抑制食欲进行减肥，建议空腹时饮用1杯水，可以改善食量哦。尽量少食或不食辛辣、浓咸、干燥的食物，可有效缓解体内的水分消耗");
        waterPercentage.setNormal("您的水分正常，请保持哦。\n安排合理的食谱，饮食有规律。每天8杯水就可以保持正常水平，饮用温开水效果最佳哦。");
        waterPercentage.setTooHight("您体内的水分超标。体内有过多的水会增加肾脏系统负担哦。\n最佳的饮水方式是一天不断地多次少量喝水。避免高盐食物。远离薯条、椒饼干和其它干脆的、含盐的小吃，多吃蔬菜和水果。制定规律的运动计划，每天30-40分钟的锻炼能够加强代谢，防止便秘");
        waterPercentage.setResultLable(resultLable123);
        // The water record is stored under "waterWeight" with unit "kg", and that is the key
        // getIndicatorUnits and getIndicatorIcons also use, so lookups for it must use
        // "waterWeight" rather than "waterPercentage".
        resultMap.put("waterWeight", waterPercentage);
        //蛋白质

        BodyAnalysisResult proteins = new BodyAnalysisResult();
        proteins.setLable("kg");
        proteins.setDescribe("蛋白质是人体的主要营养成分，也是细胞的组成成分");
        proteins.setTooLow("您的蛋白质偏低。蛋白质是人体的主要营养成分，也是细胞的组成成分。肌肉中含蛋白质较多。你的蛋白质偏低，营养不良或肌肉缺乏。请在饮食中增加蛋白质摄入。如果肌肉含量低，请加强锻炼哦。如果长期蛋白偏低，请检查是否有消化系统疾病或代谢疾病。\n" +
                "多食用蛋白质含量较多的食物，并配合适量的运动。如豆类、花生、肉类、蛋类、鱼虾类等。由于动物蛋白质所含氨基酸的种类和比例较符合人体需要，所以动物性蛋白质比植物性蛋白质营养价值高");
        proteins.setNormal("你的蛋白质正常，提示饮食中蛋白质摄入基本合理，请保持哦。蛋白质是人体的主要营养成分，也是细胞的组成成分。\n" +
                "进行合理的饮食规律，不要过分节食，并进行适当的运动就可以保持正常的蛋白质水平啦");
        proteins.setTooHight("您体内的蛋白质偏多。蛋白质是人体的主要营养成分，也是细胞的组成成分。请结合肌肉含量判断。肌肉中含蛋白质较多。如肌肉发达，则属正常。如肌肉含量一般，则蛋白摄入过多或代谢问题。蛋白质摄入过多会增加肾脏系统负担，请您向医生咨询噢。\n" +
                "可以遵循低蛋白，低盐低脂低糖的饮食原则，应该多吃新鲜蔬菜水果一类，能补充钙的食物");
        proteins.setResultLable(resultLable123);
        resultMap.put("proteinWeight", proteins);
        //骨质
        BodyAnalysisResult bone = new BodyAnalysisResult();
        bone.setLable("kg");
        bone.setDescribe("人体内骨矿物质的总和，包括骨骼和无机盐");
        bone.setTooLow("您的骨质含量偏低。骨质是全身骨骼总量的总和，骨骼在身体中的比重偏轻，如果是体重超重引起，减肥即可恢复骨质比例。如果不超重，请进一步检查是否骨质偏低。饮食中可以增加钙的摄入哦。\n" +
                "多做户外运动，多晒太阳，有利钙的吸收。多吃维生素D含量高的食物，如香干、香菇等，利于钙的吸收。多吃钙含量高的食物，如紫菜、海带、虾皮、牛奶及其它海产品等。熬夜、不吃早餐、暴饮暴食等都不利于强筋健骨");
        bone.setNormal("您的骨质含量正常，请保持哦。骨质是全身骨骼总量的总和。由于骨骼占全身无机盐总量的99%以上，也可作为无机盐总量的指标。\n" +
                "多吃豆类、蔬菜和水果，它们可以帮助维持酸碱平衡，减少钙的流失");
        bone.setTooHight("您的骨质含量较高。骨质是全身骨骼总量的总和，骨质含量较高，如系体重较轻所致，请适当增加体重。如不是，则您骨骼密度大，不用担心啦。\n" +
                "多吃豆类、蔬菜和水果，它们可以帮助维持酸碱平衡，减少钙的流失");
        bone.setResultLable(resultLable123);
        resultMap.put("boneWeight", bone);
        //内脏脂肪指数
        BodyAnalysisResult fat = new BodyAnalysisResult();
        fat.setLable("%");
        fat.setDescribe("腹腔内的脂肪和各器官表面间的脂肪堆积程度");
        // Visceral fat sets no tooLow text, so its record carries only normal, tooHight and
        // obesityLevel1, in line with the three labels below (normal, over limit, danger).
        fat.setNormal("您的内脏脂肪指数正常。内脏脂肪指数反映是躯干部分脂肪的堆积。内脏脂肪是指腹腔内的脂肪和各器官表面间的脂肪，可以形象地衡量脂肪在内脏的堆积程度。\n" +
                "多吃蔬菜、水果和薯类，经常吃适量鱼、禽、蛋、瘦肉，少吃肥肉和荤油。同时，食量与体力活动要保持平衡哦");
        fat.setTooHight("您的内脏脂肪指数较高，内脏脂肪指数反映是躯干部分脂肪的堆积。内脏脂肪指数较高，有较高的心脑血管疾病风险，请注意减脂哦。\n" +
                "多做一些有氧运动，如游泳、慢跑、快步走等对于减掉内脏脂肪效果显著。想要内脏成功瘦身，就不能缺少食物纤维。它可以让排泄顺畅，吸收有害物质和胆固醇，并将其排出体外。而含有食物纤维的美食有燕麦、绿豆、蕃茄、葡萄柚，请从现在开始，更加密切地关注它们吧！它们可是帮助你内脏减肥的好帮手哦");
        fat.setObesityLevel1("您的内脏脂肪指数超标，内脏脂肪指数反映是躯干部分脂肪的堆积。内脏脂肪指数超标，容易患慢性疾病，请注意减脂哦。\n" +
                "多做一些有氧运动，如游泳、慢跑、快步走等对于减掉内脏脂肪效果显著。想要内脏成功瘦身，就不能缺少食物纤维。它可以让排泄顺畅，吸收有害物质和胆固醇，并将其排出体外。而含有食物纤维的美食有燕麦、绿豆、蕃茄、葡萄柚，请从现在开始，更加密切地关注它们吧！它们可是帮助你内脏减肥的好帮手哦");

        List<String> list = new ArrayList<>();
        list.add("正常");
        list.add("超标");
        list.add("危险");
        fat.setResultLable(list);
        resultMap.put("visceralFatPercentage", fat);

        //BMI指数
        BodyAnalysisResult BMI = new BodyAnalysisResult();
        // BMI is a ratio with no unit, so its label is empty, as is its entry in
        // getIndicatorUnits.
        BMI.setLable("");
        BMI.setDescribe("即体质指数，是国际上常用的衡量人体肥胖程度和是否健康的重要标准");
        BMI.setTooLow("您的体形偏瘦。BMI由体重和身高的比例决定。您的BMI偏低，请适当增重哦。\n" +
                "饮食要有规律少食多餐，不要吸烟哦。坚持吃早餐，不能偏食，选择优良的蛋白质如蛋类、牛奶等。适量的运动一定是必不可少的");
        BMI.setNormal("您的体形正常，请保持哦。BMI由体重和身高的比例决定。\n" +
                "在低能量膳食基础上，摄入低脂肪、适量优质蛋白质、含复杂碳水化合物的膳食。食量与体力活动要平衡，一定要保持适宜体重哦");
        BMI.setTooHight("您已超重。BMI由体重和身高的比例决定。您的BMI偏高，体重超标。如肌肉发达、体脂率不高，则是肌肉型超重，是身体强壮的表现哦。\n" +
                "多吃各种蔬菜、水果等天然食材；多喝白开水，避免含糖饮料，避免加工肉制品的摄取，减少食用高盐及盐渍食物，养成均衡的健康饮食");
        BMI.setResultLable(resultLable123);
        resultMap.put("bMI", BMI);
        //脂肪水平
        BodyAnalysisResult fatLevel = new BodyAnalysisResult();
        fatLevel.setLable("");
        fatLevel.setDescribe("腹腔内的脂肪和各器官表面间的脂肪堆积程度");
        fatLevel.setTooLow("您的体重较轻，要多注意补充营养");
        fatLevel.setNormal("您的体重正常，每天的早餐不要错过，补充每天的早餐不要错过，补充足够的水也是不可或缺的。规律作息，保持睡眠充足，一定要记得坚持锻炼哦。足够的水也是不可或缺的。规律作息，保持睡眠充足，一定要记得坚持锻炼哦");
        fatLevel.setTooHight("您超重了，要多锻炼身体，最低成本的运动就是步行和慢跑啦，记得饭后走一走呦~");
        // Fat level is the only record with six bands. It has the three standard texts plus
        // obesityLevel1 to obesityLevel3, paired with the six labels below, which run from light
        // through obesity grade three.
        fatLevel.setObesityLevel1("中度肥胖，注意饮食，用低脂的肉类代替高脂肉类，或用豆制品代替部分荤食。烹调中多用炖与蒸的方法，少炒与炸");
        fatLevel.setObesityLevel2("重度肥胖，可能引起其他疾病，建议注意饮食，运动减肥");
        fatLevel.setObesityLevel3("极度肥胖，可能引起其他疾病，建议注意饮食，运动减肥");
        List<String> list1 = new ArrayList<>();
        list1.add("较轻");
        list1.add("正常");
        list1.add("超重");
        list1.add("肥胖一级");
        list1.add("肥胖二级");
        list1.add("肥胖三级");
        fatLevel.setResultLable(list1);
        resultMap.put("fatLevel", fatLevel);


        // The map holds twelve records: hepaticAdiposeInfiltration, weight, fatPercentage,
        // fatWeight, muscleWeight, boneMuscleWeight, waterWeight, proteinWeight, boneWeight,
        // visceralFatPercentage, bMI and fatLevel.
        return resultMap;
    }

    /**
     * Maps each indicator key to the unit text shown after its value, with empty strings for
     * unitless values such as bMI, fatLevel, physique and visceralFatPercentage. It covers keys
     * the advice table lacks (bmr, score, bodyAge, sw and the control values) but has no
     * boneWeight entry, so get("boneWeight") returns null.
     */
    public static Map<String, String> getIndicatorUnits() {
        Map<String, String> map = new HashMap<>();
        map.put("weight", "kg");
        map.put("bMI", "");
        map.put("boneMuscleWeight", "kg");
        map.put("fatControl", "kg");
        map.put("fatLevel", "");
        map.put("fatPercentage", "%");
        map.put("fatWeight", "kg");
        map.put("hepaticAdiposeInfiltration", "%");
        map.put("lBM", "kg");
        map.put("muscleControl", "kg");
        map.put("muscleWeight", "kg");
        map.put("proteinWeight", "kg");
        map.put("visceralFatPercentage", "");
        map.put("waterWeight", "kg");
        map.put("weightControl", "kg");

        map.put("physique", "");

        map.put("bmr", "kcal");

        // Score is shown in points and body age in years, using the Chinese unit words.
        map.put("score", "分");
        map.put("bodyAge", "岁");

        // HashMap.put replaces the value for an existing key, so these later puts for lBM,
        // weightControl, fatControl and muscleControl decide the final units. A unit change made
        // only in the earlier lines would be overwritten here.
        map.put("sw", "kg");
        map.put("lBM", "kg");
        map.put("weightControl", "kg");
        map.put("fatControl", "kg");
        map.put("muscleControl", "kg");

        return map;
    }

    /**
     * Maps keys to drawable resource ids from the module's generated R class, and
     * hepaticAdiposeInfiltration and fatLevel share one icon. Keys with no entry here, such as
     * boneWeight or age, give null from get, and unboxing that null into an int throws
     * NullPointerException.
     */
    public static Map<String, Integer> getIndicatorIcons() {
        Map<String, Integer> map = new HashMap<>();
        map.put("weight", R.drawable.test_data_icon_weight);
        map.put("bMI", R.drawable.test_data_icon_bmi);
        map.put("bmr", R.drawable.test_data_icon_daixie);
        map.put("bodyAge", R.drawable.test_data_icon_age);
        map.put("boneMuscleWeight", R.drawable.test_data_icon_bonemuscle);
        map.put("fatControl", R.drawable.test_data_icon_fatcontrol);
        map.put("fatLevel", R.drawable.test_data_icon_fat);

        map.put("fatPercentage", R.drawable.test_data_icon_tizhilv);
        map.put("fatWeight", R.drawable.test_data_icon_zhifang);
        map.put("hepaticAdiposeInfiltration", R.drawable.test_data_icon_fat);
        map.put("lBM", R.drawable.test_data_icon_cleanweight);
        map.put("muscleControl", R.drawable.test_data_icon_musclecontrol);
        map.put("muscleWeight", R.drawable.test_data_icon_muscle);
        map.put("physique", R.drawable.test_data_icon_body);
        map.put("proteinWeight", R.drawable.test_data_icon_danbaizhi);
        map.put("visceralFatPercentage", R.drawable.test_data_icon_gut);
        map.put("sw", R.drawable.test_data_icon_standardweight);
        map.put("waterWeight", R.drawable.test_data_icon_water);
        map.put("weightControl", R.drawable.test_data_icon_weightcontrol);
        map.put("score", R.drawable.test_data_icon_index);

        return map;
    }

    /**
     * Maps keys to string resource ids for indicator titles. This is the only table with age,
     * goalWeight, m_smm and waterPercentage keys, and it also covers boneWeight, which the unit
     * and icon tables lack.
     */
    public static Map<String, Integer> getIndicatorTitles() {
        Map<String, Integer> map = new HashMap<>();
        map.put("weight", R.string.weight);
        map.put("age", R.string.age);
        map.put("bMI", R.string.bMI);
        map.put("bmr", R.string.bmr);
        map.put("bodyAge", R.string.bodyAge);
        map.put("boneMuscleWeight", R.string.boneMuscleWeight);
        map.put("boneWeight", R.string.boneWeight);
        map.put("fatControl", R.string.fatControl);
        map.put("fatLevel", R.string.fatLevel);
        map.put("fatPercentage", R.string.fatPercentage);
        // The key goalWeight resolves to the targetWeight string resource, so the key and the
        // resource name differ here.
        map.put("goalWeight", R.string.targetWeight);
        map.put("m_smm", R.string.m_smm);
        map.put("fatWeight", R.string.fatWeight);
        map.put("hepaticAdiposeInfiltration", R.string.hepaticAdiposeInfiltration);
        map.put("lBM", R.string.lBM);
        map.put("muscleControl", R.string.muscleControl);
        map.put("muscleWeight", R.string.muscleWeight);
        map.put("physique", R.string.physique);
        map.put("proteinWeight", R.string.proteinWeight);
        map.put("visceralFatPercentage", R.string.visceralFatPercentage);
        map.put("sw", R.string.sw);
        map.put("waterWeight", R.string.waterWeight);
        map.put("weightControl", R.string.weightControl);
        map.put("score", R.string.score);
        map.put("waterPercentage", R.string.waterPercentage);
        return map;
    }

}
