package cn.com.drasalor.mybody.calculation;

/**
 * 身体成分计算
 */
public interface Operation {

	// 体脂率（小数）
	double getPbf();

	// 基础代谢
	double getBMR();

	double getBMI();

	// 健康分
	double calcGrades();

	// 身体年龄
	int calcBodyAge();

	// 人群分类
	int judgeBody();
}
