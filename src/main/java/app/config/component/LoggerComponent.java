/*
 * Base for components that each open their own named SPUtils preferences instance at construction.
 */
package app.config.component;

import com.blankj.utilcode.util.SPUtils;

public abstract class LoggerComponent {

    public final SPUtils logger;

    public LoggerComponent(String name) {
        logger = SPUtils.getInstance(name);
    }


}
