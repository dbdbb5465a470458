package practice.robot.dialogue;

/**
 * Ignores its input and re-emits the questions already held by the session.
 */
public class PracticeListMapper implements io.reactivex.functions.Function {

	public final PracticeSession holder;

	public PracticeListMapper(PracticeSession holder) {
		this.holder = holder;
	}

	@Override
	public Object apply(Object o) throws Exception {
		// the incoming list is ignored; the session's stored questions are emitted instead
		return io.reactivex.Single.just(holder.questions);
	}

}
