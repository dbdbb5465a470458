/*
 * Chooses, from the static AppConstants.dbVersion, which hosts each request group uses and which
 * key and prefix go with requests. Each get...Urls call first checks the system property for a
 * single override address. Without one, it builds a fresh three-slot array from the public static
 * fields, so reassigning a field takes effect on the next call. The environment name, trust store,
 * key and prefix ignore the override and follow dbVersion alone.
 */
package app.api.request;

import app.AppConstants;

/**
 * Server addresses and request encryption settings for each environment.
 */
public class ServerConfig {
    /**
     * System property naming one address (e.g. "http://127.0.0.1:8080") that every host below is
     * handed out as: the local stand-in of the backend (stubs/server) in tests and local runs. It is
     * read on each call, so hosts cached earlier (ApiUrls) move to it with ApiUrls.switchServerEnvironment().
     */
    public static final String LOCAL_SERVER_PROPERTY = "app.server.url";

    /**
     * Returns null when the property is unset or empty, so callers fall through to the dbVersion
     * switch. Otherwise the same address fills all three slots, so whichever slot a caller reads
     * gives that address.
     */
    private static String[] localServerUrls() {
        String url = System.getProperty(LOCAL_SERVER_PROPERTY);
        return url == null || url.isEmpty() ? null : new String[]{url, url, url};
    }

    /**
     * Each host group has three slots, returned in order 1, 2, 3. In most groups slots 1 and 3 use
     * https and slot 2 uses http on the same host. The fields are public and not final, so other
     * code may overwrite them before the getters run.
     */
    public static String platformBeta1 = "https://test.vendor.example";
    public static String platformBeta2 = "http://test.vendor.example";
    public static String platformBeta3 = "https://test.vendor.example";
    public static String studyProd1 = "https://study.vendor.example";
    public static String studyProd2 = "http://study.vendor.example";
    public static String studyProd3 = "https://study.vendor.example";
    public static String assetProd1 = "https://study.vendor.example";
    public static String assetProd2 = "http://study.vendor.example";
    public static String assetProd3 = "https://study.vendor.example";
    public static String streamProd1 = "https://study.vendor.example";
    public static String streamProd2 = "http://study.vendor.example";
    public static String streamProd3 = "https://study.vendor.example";
    public static String apiProd1 = "https://ai.vendor.example";
    public static String apiProd2 = "http://ai.vendor.example";
    public static String apiProd3 = "https://ai.vendor.example";
    public static String platformProd1 = "https://platform.vendor.example";
    public static String platformProd2 = "http://platform.vendor.example";
    public static String platformProd3 = "https://platform.vendor.example";

    /**
     * The dbVersion 4 set reuses the production hosts for stream, api and platform, while study
     * and asset share a host of their own.
     */
    public static String studyEnv4_1 = "https://study.client-one.example";
    public static String studyEnv4_2 = "http://study.client-one.example";
    public static String studyEnv4_3 = "https://study.client-one.example";
    public static String assetEnv4_1 = "https://study.client-one.example";
    public static String assetEnv4_2 = "http://study.client-one.example";
    public static String assetEnv4_3 = "https://study.client-one.example";
    public static String streamEnv4_1 = "https://study.vendor.example";
    public static String streamEnv4_2 = "http://study.vendor.example";
    public static String streamEnv4_3 = "https://study.vendor.example";
    public static String apiEnv4_1 = "https://ai.vendor.example";
    public static String apiEnv4_2 = "http://ai.vendor.example";
    public static String apiEnv4_3 = "https://ai.vendor.example";
    public static String platformEnv4_1 = "https://platform.vendor.example";
    public static String platformEnv4_2 = "http://platform.vendor.example";
    public static String platformEnv4_3 = "https://platform.vendor.example";

    /**
     * The dbVersion 5 set uses a separate host for each group, except that asset and platform
     * share one.
     */
    public static String studyEnv5_1 = "https://clienttwo-api.vendor.example";
    public static String studyEnv5_2 = "http://clienttwo-api.vendor.example";
    public static String studyEnv5_3 = "https://clienttwo-api.vendor.example";
    public static String assetEnv5_1 = "https://clienttwo-platform.vendor.example";
    public static String assetEnv5_2 = "http://clienttwo-platform.vendor.example";
    public static String assetEnv5_3 = "https://clienttwo-platform.vendor.example";
    public static String streamEnv5_1 = "https://clienttwo-streaming.vendor.example";
    public static String streamEnv5_2 = "http://clienttwo-streaming.vendor.example";
    public static String streamEnv5_3 = "https://clienttwo-streaming.vendor.example";
    public static String apiEnv5_1 = "https://clienttwo-aitraining.vendor.example";
    public static String apiEnv5_2 = "http://clienttwo-aitraining.vendor.example";
    public static String apiEnv5_3 = "https://clienttwo-aitraining.vendor.example";
    public static String platformEnv5_1 = "https://clienttwo-platform.vendor.example";
    public static String platformEnv5_2 = "http://clienttwo-platform.vendor.example";
    public static String platformEnv5_3 = "https://clienttwo-platform.vendor.example";


    /**
     * In the test set, study, stream and api use one plain-http host in all three slots, while
     * asset and platform hold the same values as the beta fields.
     */
    public static String studyTest1 = "http://192.168.1.11:8380";
    public static String studyTest2 = "http://192.168.1.11:8380";
    public static String studyTest3 = "http://192.168.1.11:8380";
    public static String assetTest1 = "https://test.vendor.example";
    public static String assetTest2 = "http://test.vendor.example";
    public static String assetTest3 = "https://test.vendor.example";
    public static String streamTest1 = "http://192.168.1.11:8380";
    public static String streamTest2 = "http://192.168.1.11:8380";
    public static String streamTest3 = "http://192.168.1.11:8380";
    public static String apiTest1 = "http://192.168.1.11:8380";
    public static String apiTest2 = "http://192.168.1.11:8380";
    public static String apiTest3 = "http://192.168.1.11:8380";
    public static String platformTest1 = "https://test.vendor.example";
    public static String platformTest2 = "http://test.vendor.example";
    public static String platformTest3 = "https://test.vendor.example";

    /**
     * This beta block has no platform fields; getPlatformUrls uses platformBeta1 to 3, declared at
     * the top. streamBeta holds the same values as streamProd, not the beta host.
     */
    public static String studyBeta1 = "https://test.vendor.example";
    public static String studyBeta2 = "http://test.vendor.example";
    public static String studyBeta3 = "https://test.vendor.example";
    public static String assetBeta1 = "https://test.vendor.example";
    public static String assetBeta2 = "http://test.vendor.example";
    public static String assetBeta3 = "https://test.vendor.example";
    public static String streamBeta1 = "https://study.vendor.example";
    public static String streamBeta2 = "http://study.vendor.example";
    public static String streamBeta3 = "https://study.vendor.example";
    public static String apiBeta1 = "https://test.vendor.example";
    public static String apiBeta2 = "http://test.vendor.example";
    public static String apiBeta3 = "https://test.vendor.example";


    /**
     * The override is checked first, then dbVersion. 2 gives the beta set, 3, 4 and 5 each give
     * their own production set, and 1 or any other value, such as 0 or 7, falls through to the
     * test set. For example, with dbVersion 4 and no property set, the result is {studyEnv4_1,
     * studyEnv4_2, studyEnv4_3}.
     */
    public static String[] getStudyUrls() {
        String[] local = localServerUrls();
        if (local != null) {
            return local;
        }
        switch (AppConstants.dbVersion) {
            case 2://beta
                return new String[]{studyBeta1, studyBeta2, studyBeta3};
            case 3://production
                return new String[]{studyProd1, studyProd2, studyProd3};
            case 4://production
                return new String[]{studyEnv4_1, studyEnv4_2, studyEnv4_3};
            case 5://production
                return new String[]{studyEnv5_1, studyEnv5_2, studyEnv5_3};
            case 1://local test
            default:
                return new String[]{studyTest1, studyTest2, studyTest3};
        }
    }

    /**
     * Same resolution as getStudyUrls. With dbVersion 1 the asset hosts equal the beta ones,
     * because assetTest1 to 3 hold the same values as assetBeta1 to 3.
     */
    public static String[] getAssetUrls() {
        String[] local = localServerUrls();
        if (local != null) {
            return local;
        }
        switch (AppConstants.dbVersion) {
            case 2://beta
                return new String[]{assetBeta1, assetBeta2, assetBeta3};
            case 3://production
                return new String[]{assetProd1, assetProd2, assetProd3};
            case 4://production
                return new String[]{assetEnv4_1, assetEnv4_2, assetEnv4_3};
            case 5://production
                return new String[]{assetEnv5_1, assetEnv5_2, assetEnv5_3};
            case 1://local test
            default:
                return new String[]{assetTest1, assetTest2, assetTest3};
        }
    }

    /**
     * Same resolution as getStudyUrls. dbVersion 2 and 3 give equal stream hosts, since the
     * streamBeta and streamProd fields hold the same values.
     */
    public static String[] getStreamUrls() {
        String[] local = localServerUrls();
        if (local != null) {
            return local;
        }
        switch (AppConstants.dbVersion) {
            case 2://beta
                return new String[]{streamBeta1, streamBeta2, streamBeta3};
            case 3://production
                return new String[]{streamProd1, streamProd2, streamProd3};
            case 4://production
                return new String[]{streamEnv4_1, streamEnv4_2, streamEnv4_3};
            case 5://production
                return new String[]{streamEnv5_1, streamEnv5_2, streamEnv5_3};
            case 1://local test
            default:
                return new String[]{streamTest1, streamTest2, streamTest3};
        }
    }

    /**
     * Same resolution as getStudyUrls. A new array is built on each call, so a caller may change
     * the array it gets without affecting later calls.
     */
    public static String[] getApiUrls() {
        String[] local = localServerUrls();
        if (local != null) {
            return local;
        }
        switch (AppConstants.dbVersion) {
            case 2://beta
                return new String[]{apiBeta1, apiBeta2, apiBeta3};
            case 3://production
                return new String[]{apiProd1, apiProd2, apiProd3};
            case 4://production
                return new String[]{apiEnv4_1, apiEnv4_2, apiEnv4_3};
            case 5://production
                return new String[]{apiEnv5_1, apiEnv5_2, apiEnv5_3};
            case 1://local test
            default:
                return new String[]{apiTest1, apiTest2, apiTest3};
        }
    }

    /**
     * Same resolution as getStudyUrls, with the beta case drawn from the platformBeta fields
     * declared before the other groups.
     */
    public static String[] getPlatformUrls() {
        String[] local = localServerUrls();
        if (local != null) {
            return local;
        }
        switch (AppConstants.dbVersion) {
            case 2://beta
                return new String[]{platformBeta1, platformBeta2, platformBeta3};
            case 3://production
                return new String[]{platformProd1, platformProd2, platformProd3};
            case 4://production
                return new String[]{platformEnv4_1, platformEnv4_2, platformEnv4_3};
            case 5://production
                return new String[]{platformEnv5_1, platformEnv5_2, platformEnv5_3};
            case 1://local test
            default:
                return new String[]{platformTest1, platformTest2, platformTest3};
        }
    }


    /**
     * True for 3, 4 and 5 and for every other value except 1 and 2. It depends on dbVersion alone,
     * so the override property does not change it.
     */
    public static boolean isProductionEnv() {
        return AppConstants.dbVersion != 1
                && AppConstants.dbVersion != 2;
    }

    /**
     * Returns "beta" for 2, one shared name for 3 to 5, and "test" for 1 or any other value.
     */
    public static String getEnvName() {
        String env;
        switch (AppConstants.dbVersion) {
            case 2:
                env = "beta";
                break;
            case 3:
            case 4:
            case 5:
                env = "zsxy-prod";
                break;
            case 1:
            default:
                env = "test";
                break;
        }
        return env;
    }

    /**
     * Returns the same name in every environment.
     */
    public static String getTrustStoreName() {
        return "cacerts_jre";
    }

    /**
     * Holds two keys, split as the URL getters split: 1, 2 and unknown values get the first, and 3
     * to 5 get the second. The override property does not change which key is used.
     */
    public static String getRsaPublicKey() {
        switch (AppConstants.dbVersion) {
            case 1:
            case 2:
            default:
                return "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA10AjU2HIhIb9hnjsRkHvPUVT91pl9fR9VKn/F/JbwrNlDZQOnd0AXpIM9tiHX2hK2aoV0MS4pTPWpAyC722fdwcupvDquRSlfU7TRI6mRPXo9ALHEUYIA2Bnpt0lU8VcP61EVOdEqAdtA1law/6Z9O4c1nHaDBblx3R9Sr7Lw3KJj6P2pRM/eNCrMDxw2PRf886UWSbJLKlvx0kxoox7LlAInToUqU1ofWNf0FlF+A6kd1wZhil1Iha9NS8z7UfMx92jxh9RtGWFK0gredeKFR1S7lAKjnW1bUzjrWvPmiEl4UJsQoS7krDN6skb8SLwga4QYUU3ua8GCRZBPZJ4QQIDAQAB";
            case 3:
            case 4:
            case 5:
                return "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEApQUOaXuFw6ecagtlJQ6a7lnxTSLtTFVQ/Sf0iA/P45zX44AshFFG3iGzcNiTPTepGMGuoLm1LYzdT1s8NrVQ+qgmSAOSN9x//hcJdjSdh2vXVwDDANIryw0fxmsdRbNjPsUvL4j8vulRulPpUhy2v5/LyxyDWOzOjG2IftZxbFXsc2yLohpC1h1vUADAF50D1eUm2ilJXNCNWrofjwFiK2J1Q3h6TUW7ZJhwtFCm3DoUIAK2WU7XOAt/rMJopULbU1ThL+UdUydDEzLBEDIjD8SS3E9NcILatGuc7xr8re+KPLqdiL7Nmmvbb9toJq39fnbYeNrBUlKSJPfRo8HG7QIDAQAB";
        }
    }

    /**
     * Uses the same grouping as getRsaPublicKey, so for any dbVersion the prefix and the key come
     * from the same side of the split and stay matched.
     */
    public static String getEncryptPrefix() {
        switch (AppConstants.dbVersion) {
            case 1:
            case 2:
            default:
                return "_SCHO_ENC_:V1:RSA:ZSXYDEV0001:";
            case 3:
            case 4:
            case 5:
                return "_SCHO_ENC_:V1:RSA:ZSXYPROD0001:";
        }
    }
}
