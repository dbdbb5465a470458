package com.pingan.course.module.openplatform.task;

/**
 * The follow-up action a task asks for once it finishes.
 */
public enum DoLastActionType {
    NORMAL,       // Normally do nothing
    HANGUP,       // Waiting for callback, ignore other calls
    UPDATE_API_LIST, // Update API List
    INTERCEPT_BACK_PRESSED, // Intercept backPressed in Activity
    EXECUTE_TASK; // Execute a task in background
}
