package practice.robot.dialogue;

/**
 * Ignores its input and re-emits the session's stored questions as a single value.
 */
public class StoredQuestionsMapper implements io.reactivex.functions.Function {

	public final PracticeSession holder;

	public StoredQuestionsMapper(PracticeSession holder) {
		this.holder = holder;
	}

	@Override
	public Object apply(Object o) throws Exception {
		// the incoming value is ignored; the session's stored questions are emitted instead
		return io.reactivex.Flowable.just(holder.questions);
	}

}
