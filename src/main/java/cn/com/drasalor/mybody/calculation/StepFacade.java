/*
 * Reads band step records for the selected account or for everyone through StepsDao. Both paths go
 * through toMillis, which copies each record with its times turned from seconds into milliseconds
 * and sorts the copies by end time. Records from the database are never changed.
 */
package cn.com.drasalor.mybody.calculation;

import android.content.Context;

import cn.com.drasalor.mybody.bean.Steps;
import cn.com.drasalor.mybody.bean.User;
import cn.com.drasalor.mybody.db.StepsDao;
import cn.com.drasalor.mybody.db.UserDao;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 当前账号的手环计步记录。库里的时间是秒，这里给出的记录时间换成毫秒，按结束时间排序。
 */
public class StepFacade {

	/**
	 * 结束时间在 startTime 与 endTime（毫秒）之间的记录
	 */
	public static ArrayList<Steps> getStepsList(Context context, long startTime, long endTime) {
		// With no selected user there is no account to filter on, so an empty list comes back.
		User user = new UserDao(context).querySelect();
		if (user == null) {
			return new ArrayList<Steps>();
		}
		// The millisecond bounds become seconds by integer division, so 1,500 ms becomes 1 s. The
		// query uses the parent account id rather than the member's own id.
		return toMillis(new StepsDao(context).query(user.getParentId(), startTime / 1000, endTime / 1000));
	}

	public static ArrayList<Steps> getAllStepsList(Context context) {
		// No account filter applies here; it returns every stored record.
		return toMillis(new StepsDao(context).queryAll());
	}

	private static ArrayList<Steps> toMillis(List<Steps> list) {
		ArrayList<Steps> result = new ArrayList<Steps>();
		if (list == null) {
			return result;
		}
		for (Steps s : list) {
			// Copies are made so that the millisecond times never touch the objects loaded from
			// the database.
			Steps step = new Steps();
			step.setUserId(s.getUserId());
			// The 1000L factor keeps the multiplication in long, so 1,700,000,000 s becomes
			// 1,700,000,000,000 ms without overflow.
			step.setStartTime(s.getStartTime() * 1000L);
			step.setEndTime(s.getEndTime() * 1000L);
			step.setStepType(s.getStepType());
			step.setSteps(s.getSteps());
			result.add(step);
		}
		// Compares with explicit branches instead of subtracting, which could overflow with long
		// times cast to int. Ties keep their order, because Collections.sort is stable.
		Collections.sort(result, new Comparator<Steps>() {
			@Override
			public int compare(Steps lhs, Steps rhs) {
				return lhs.getEndTime() < rhs.getEndTime() ? -1 : lhs.getEndTime() > rhs.getEndTime() ? 1 : 0;
			}
		});
		return result;
	}
}
