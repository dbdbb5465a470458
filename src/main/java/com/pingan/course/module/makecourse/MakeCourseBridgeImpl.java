package com.pingan.course.module.makecourse;

import app.login.UserService;

/**
 * The host's UserService, bound by class name in ZnPracticeManager. The interface declares no
 * methods, so there is nothing to answer.
 */
public class MakeCourseBridgeImpl implements UserService {
}
