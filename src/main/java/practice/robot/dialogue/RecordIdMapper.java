package practice.robot.dialogue;

/**
 * Ignores its input and re-emits the session's stored questions as a single value.
 */
public class RecordIdMapper implements i.a.x.f_2 {

	public final PracticeSession holder;

	public RecordIdMapper(PracticeSession holder) {
		this.holder = holder;
	}

	@Override
	public Object apply(Object o) throws Exception {
		// the incoming value is ignored; the session's stored questions are emitted instead
		return i.a.d_2.s(holder.questions);
	}

}
