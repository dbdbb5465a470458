/*
 * Rx predicate that is true for a question-list response that either failed or holds an empty
 * list.
 */
package practice.robot.dialogue;

import com.pingan.base.module.http.api.practicepartner.GetQuestionList;
import com.pingan.common.core.http.model.GenericResp;

public class EmptyListPredicate implements io.reactivex.functions.Predicate {

	public EmptyListPredicate(PracticeSession practiceSession) {
	}

	@Override
	public boolean test(Object o) throws Exception {
		GenericResp<GetQuestionList.Entity> parentRes = ((GenericResp<GetQuestionList.Entity>) o);
		// A failed response counts as empty without its body being read; on success a null body or
		// list throws.
		return !parentRes.isSuccess() || parentRes.getBody().list.isEmpty();
	}

}
