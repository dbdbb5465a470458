/*
 * Classifies the running device once, when the class is first initialised, by reading
 * Build.MANUFACTURER and Build.MODEL and logging them. Each listed manufacturer, matched without
 * regard to case, goes down its own branch, and every branch calls QuirkHelper.getInstance(),
 * which creates the shared helper. Model checks then run within a branch. Of these checks, only
 * the one for OPPO R15 or PACM00 changes state: it sets specialDevice, which keeps its default of
 * false on every other device.
 */
package app.web.compat;

import android.os.Build;

import app.util.log.Logger;

public class DeviceQuirks {

    static {

        // These values are read only once, when the class is initialised, for example on the first
        // read of specialDevice, so the flag is already settled when that read returns.
        final String MODEL = Build.MODEL;
        final String MANUFACTURER  = Build.MANUFACTURER;
        Logger.debug("UTestMobileIssueSettings", "device:" + MANUFACTURER + ", " + MODEL);

        // Manufacturer names are compared case-insensitively. Model checks differ by branch: HTC
        // uses case-sensitive equals, Huawei uses contains, and most others use equalsIgnoreCase.
        if (MANUFACTURER.equalsIgnoreCase("htc")) {
            // 处理特殊机型
            QuirkHelper.getInstance();
            if ("HTC M9et".equals(MODEL)) {
            }
        } else if (MANUFACTURER.equalsIgnoreCase("samsung")||MANUFACTURER.equalsIgnoreCase("samsng")) {
            QuirkHelper.getInstance();
            if (MODEL.equalsIgnoreCase("GT-S7562i")
                    || MODEL.equalsIgnoreCase("GT-I9268")
                    || MODEL.equalsIgnoreCase("GT-I9100")
                    || MODEL.equalsIgnoreCase("GT-I8268")
                    || MODEL.equalsIgnoreCase("GT-I9500")
                    || MODEL.equalsIgnoreCase("SM-N7506V")) {
            }
        } else if (MANUFACTURER.equalsIgnoreCase("motorola")) {
            QuirkHelper.getInstance();
        } else if (MANUFACTURER.equalsIgnoreCase("huawei")) {
            QuirkHelper.getInstance();
            // contains matches a model code anywhere in the string, so "HUAWEI GRA-UL00" matches
            // as well as "GRA-UL00".
            if (MODEL.contains("GRA-UL00")) {
            }
            if (MODEL.contains("EML-AL00")
                    || MODEL.contains("EML-AL01")
                    || MODEL.contains("EML-TL00")
                    || MODEL.contains("EML-TL01")
                    || MODEL.contains("CLT-AL00")
                    || MODEL.contains("CLT-AL01")
                    || MODEL.contains("CLT-TL00")
                    || MODEL.contains("CLT-TL01")) {
            }
            if (MODEL.contains("MT7-TL00")
                    || MODEL.contains("MT7-UL00")
                    || MODEL.contains("MT7-TL10")
                    || MODEL.contains("MT7-CL00")) {
            }
        } else if (MANUFACTURER.equalsIgnoreCase("zte")) {
            QuirkHelper.getInstance();
        } else if (MANUFACTURER.equalsIgnoreCase("meizu")) {
            QuirkHelper.getInstance();
        } else if (MANUFACTURER.equalsIgnoreCase("alps")) {
            QuirkHelper.getInstance();
        } else if (MANUFACTURER.equalsIgnoreCase("k-touch")) {
            QuirkHelper.getInstance();
        } else if (MANUFACTURER.equalsIgnoreCase("yulong") || MANUFACTURER.equalsIgnoreCase("coolpad")) {
            QuirkHelper.getInstance();
            if (MODEL.equalsIgnoreCase("Coolpad 8730L")) {
            }
        } else if (MANUFACTURER.equalsIgnoreCase("lenovo")) {
            QuirkHelper.getInstance();
            if (MODEL.equalsIgnoreCase("Lenovo S820")) {
            }
        } else if (MANUFACTURER.equalsIgnoreCase("bbk")) {
            QuirkHelper.getInstance();
        } else if (MANUFACTURER.equalsIgnoreCase("gionee")) {
            QuirkHelper.getInstance();
            if (MODEL.equalsIgnoreCase("GN9000")) {
            }
        } else if (MANUFACTURER.equalsIgnoreCase("eton")) {
            QuirkHelper.getInstance();
        } else if (MANUFACTURER.equalsIgnoreCase("doov")) {
            QuirkHelper.getInstance();
        } else if (MANUFACTURER.equalsIgnoreCase("sony ericsson")) {
            QuirkHelper.getInstance();
        } else if (MANUFACTURER.equalsIgnoreCase("sprd")) {
            QuirkHelper.getInstance();
        } else if (MANUFACTURER.equalsIgnoreCase("nubia")) {
            QuirkHelper.getInstance();
            if (MODEL.equalsIgnoreCase("NX511J")) {
            }
        } else if (MANUFACTURER.equalsIgnoreCase("oppo")) {
            QuirkHelper.getInstance();
            if (MODEL.equalsIgnoreCase("U707T")) {
            }
            if (MODEL.equalsIgnoreCase("OPPO R9s") || MODEL.equalsIgnoreCase("OPPO A59s")) {
            }
            if (MODEL.equalsIgnoreCase("OPPO R9m")) {
            }
            // The match ignores case, so "oppo r15" also sets the flag.
            if (MODEL.equalsIgnoreCase("OPPO R15") || MODEL.equalsIgnoreCase("PACM00")) {
                // OPPO R15 机型标记为特殊设备
                specialDevice = true;
            }
        } else if (MANUFACTURER.equalsIgnoreCase("LGE")) {
            QuirkHelper.getInstance();
            if (MODEL.equalsIgnoreCase("Nexus 5X")) {
            }
        } else if (MANUFACTURER.equalsIgnoreCase("oneplus")) {
            QuirkHelper.getInstance();
        }
    }

    /**
     * The field has no initialiser, so the value assigned by the static block above stays in
     * place. An "= false" initialiser here would run after that block and reset the flag.
     */
    public static boolean specialDevice;
}
