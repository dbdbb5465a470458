package app.asr.event;

/**
 * 语音识别开始
 */
public class AsrStartEvent {
}
