/*
 * Turns an API object's @ApiParam fields into string parameters or form-data bodies, hashing or
 * RSA-encrypting values as each annotation asks, and merges in HttpDataSource's default
 * parameters. It also builds multipart file parts and resolves, by walking generic supertypes, the
 * classes a subclass passes as type arguments to a superclass.
 */
package com.pingan.common.core.http.util;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.NonNull;

import app.util.log.Logger;
import common.base.security.crypto.RsaKeyConstants;
import app.crypto.Md5Utils;
import app.crypto.RsaEncryptor;

import com.blankj.utilcode.util.Utils;
import com.pingan.common.core.http.api.ZNApi;
import com.pingan.common.core.http.core.HttpDataSource;
import com.pingan.common.core.http.core.annotation.ApiParam;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class ZNApiParseFactory {

    private static final String TAG = ZNApiParseFactory.class.getSimpleName();

    public static Map<String, String> parseRequestMap(@NonNull ZNApi api) {
        return parseRequestMap(api, false);
    }

    /**
     * Only fields declared on the API's own class are read; each key is the field name and each
     * value String.valueOf the field, passed through parseStrParam.
     */
    public static Map<String, String> parseRequestMap(@NonNull ZNApi api, boolean noExtraParam) {
        HashMap<String, String> headers = new HashMap<>();
        Class<?> clazz = api.getClass();
        for (Field field : clazz.getDeclaredFields()) {
            ApiParam annotation = field.getAnnotation(ApiParam.class);
            if (annotation != null) {
                field.setAccessible(true);
                try {
                    Object object = field.get(api);
                    String value = String.valueOf(object);
                    // Required fields are always added; optional ones only when non-null and
                    // non-empty as text.
                    if (annotation.required() || (object != null && !TextUtils.isEmpty(value))) {
                        headers.put(field.getName(), parseStrParam(annotation, value));
                    }
                } catch (IllegalAccessException e) {
                    Logger.error(TAG, e.getMessage());
                }
            }
        }
        // Defaults go in last, overwriting any field of the same name; noExtraParam skips them.
        if (!noExtraParam) {
            headers.putAll(HttpDataSource.getInstance().getDefaultParam());
        }
        return headers;
    }

    /**
     * Same field rules as parseRequestMap, with each value wrapped as a form-data body.
     */
    public static Map<String, RequestBody> getRequestBodyMap(@NonNull ZNApi api) {
        HashMap<String, RequestBody> headers = new HashMap<>();
        Class<?> clazz = api.getClass();
        for (Field field : clazz.getDeclaredFields()) {
            ApiParam annotation = field.getAnnotation(ApiParam.class);
            if (annotation != null) {
                field.setAccessible(true);
                try {
                    Object object = field.get(api);
                    String value = String.valueOf(object);
                    if (annotation.required() || (object != null && !TextUtils.isEmpty(value))) {
                        headers.put(field.getName(), createBodyFromString(parseStrParam(annotation, value)));
                    }
                } catch (IllegalAccessException e) {
                    Logger.error(TAG, e.getMessage());
                }
            }
        }
        // Defaults are always added, after the fields, so they replace same-named field bodies.
        Map<String, String> defaultMap = HttpDataSource.getInstance().getDefaultParam();
        Iterator<Map.Entry<String, String>> iterator = defaultMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, String> entry = iterator.next();
            headers.put(entry.getKey(), createBodyFromString(entry.getValue()));
        }
        return headers;
    }

    /**
     * MultipartBody.FORM gives the body the multipart/form-data type, the type
     * MultipartBodyUtil.getApiParams reads back from parts.
     */
    public static RequestBody createBodyFromString(String string) {
        return RequestBody.create(MultipartBody.FORM, string);
    }

    /**
     * The part's filename is the last path segment, so a/b.jpg sends b.jpg; an unparsable media
     * type leaves the body untyped.
     */
    public static MultipartBody.Part prepareFilePart(String partName, String fileName, String mediaTypeString) {
        File file = new File(fileName);
        RequestBody requestFileBody = RequestBody.create(MediaType.parse(mediaTypeString), file);
        return MultipartBody.Part.createFormData(partName, file.getName(), requestFileBody);
    }

    public static MultipartBody.Part prepareFilePart(String partName, String fileName, Uri fileUri) {
        File file = new File(fileName);
        // The MIME type comes from the content resolver for the Uri, the bytes from the file at
        // fileName; a null type leaves the body untyped.
        String mimeType = Utils.getApp().getApplicationContext().getContentResolver().getType(fileUri);
        Logger.debug("jdoe", "prepareFilePart = " + mimeType);

        RequestBody requestFileBody = RequestBody.create(mimeType == null ? null : MediaType.parse(mimeType), file);
        return MultipartBody.Part.createFormData(partName, file.getName(), requestFileBody);
    }

    /**
     * 生成params
     *
     * @param apiParam 参数
     * @param str      加密处理str
     */
    private static String parseStrParam(ApiParam apiParam, String str) {
        // MD5 runs first, so a field with both flags sends the encrypted digest.
        if (apiParam.md5Signed()) {
            str = Md5Utils.md5(str);
        }
        if (apiParam.rsaEncrypt()) {
            RsaEncryptor encryptor = RsaEncryptor.instance;
            try {
                // Reloaded on each call; a load failure is only logged, and encryption proceeds
                // with the instance's current publicKey.
                encryptor.loadPublicKey(RsaKeyConstants.PUBLIC_KEY);
            } catch (Exception e) {
                Logger.logThrowable(e);
            }
            try {
                // DEFAULT Base64 flags wrap the text with newlines; any failure turns the value
                // into an empty string.
                byte[] bytes = encryptor.encrypt(encryptor.publicKey, str.getBytes("UTF-8"));
                str = new String(Base64.encode(bytes, Base64.DEFAULT), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                Logger.logThrowable(e);
                str = "";
            } catch (Exception e) {
                Logger.logThrowable(e);
                str = "";
            }
        }
        return str;
    }


    /**
     * 传入类的Type对象，返回其Class对象（泛型数组返回对应的数组Class），无法解析时返回null
     */
    public static Class<?> getClass(Type type) {
        if (type instanceof Class) {
            return (Class<?>) type;
        } else if (type instanceof ParameterizedType) {
            return getClass(((ParameterizedType) type).getRawType());
        } else if (type instanceof GenericArrayType) {
            // For List<String>[] the component resolves to List and an empty array of it yields
            // List[].class; an unresolvable component gives null.
            Type componentType = ((GenericArrayType) type).getGenericComponentType();
            Class<?> componentClass = getClass(componentType);

            if (componentClass != null) {
                return Array.newInstance(componentClass, 0).getClass();
            } else {
                return null;
            }
        } else {
            // Type variables and wildcards resolve to null.
            return null;
        }
    }

    /**
     * 解析某子类继承的父类中，参数化类型的Class列表
     *
     * @param superClass 父类，例如 <code>class BaseDao&lt;T, ID extends Serializable&gt;</code>
     * @param subClass   子类，例如 <code>class IntegerDao extends BaseDao&lt;Integer, Long&gt;</code>
     * @return 得到的Class列表
     */
    public static <T> List<Class<?>> getTypeArguments(Class<T> superClass, Class<? extends T> subClass) {
        // Walks up from subClass to superClass, recording what each type variable is bound to at
        // every parameterized supertype. Example: with A<X> extends Base<X, String> and B extends
        // A<Integer>, X maps to Integer, the walk stops at Base<X, String>, and the result is
        // [Integer, String].
        Type type = subClass;
        Map<TypeVariable<?>, Type> typeVariableMap = new HashMap<>();

        // superClass must be on subClass's superclass chain; interfaces are never followed.
        while (!getClass(type).equals(superClass)) {
            if (type instanceof Class) {
                type = ((Class<?>) type).getGenericSuperclass();
            } else {
                ParameterizedType parameterizedType = (ParameterizedType) type;
                Class<?> rawType = (Class<?>) parameterizedType.getRawType();
                Type[] actualTypeArguments = parameterizedType.getActualTypeArguments();
                TypeVariable<?>[] typeParameters = rawType.getTypeParameters();
                for (int i = 0; i < actualTypeArguments.length; i++) {
                    // Type variables bind to arguments by position.
                    typeVariableMap.put(typeParameters[i], actualTypeArguments[i]);
                }
                if (!rawType.equals(superClass)) {
                    type = rawType.getGenericSuperclass();
                }
            }
        }

        Type[] typeArguments;
        // If superClass is reached as a plain Class, as when subClass is superClass or extends it
        // raw, its own unbound type variables are returned, each giving null.
        if (type instanceof Class) {
            typeArguments = ((Class<?>) type).getTypeParameters();
        } else {
            typeArguments = ((ParameterizedType) type).getActualTypeArguments();
        }
        List<Class<?>> typeArgumentsList = new ArrayList<>();
        for (Type typeArgument : typeArguments) {
            Type varType = typeArgument;
            // Follows chained bindings, so a variable bound to another variable reaches the
            // concrete type.
            while (typeVariableMap.containsKey(varType)) {
                varType = typeVariableMap.get(varType);
            }
            typeArgumentsList.add(getClass(varType));
        }
        return typeArgumentsList;
    }
}
