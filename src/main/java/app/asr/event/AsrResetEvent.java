package app.asr.event;

/**
 * 语音识别重置
 */
public class AsrResetEvent {
}
