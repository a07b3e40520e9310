/*
 * Sends HTTP requests described by a Parameter through the OkHttpUtils builders, and hands each
 * response to a BeanCallback or ListCallback or reports failure to the Parameter's
 * INetWorkAbstract. Every execute entry point follows the same steps: store the Parameter if none
 * is held yet, run its RequestFilter, normalise the URL, check the network flag, the URL and the
 * id, then dispatch on the request method. The private request methods build the call from the
 * stored parameter field, adding headers, form or JSON body, and any files. They then pick the
 * callback by reflecting on the bean class. getInstance creates a fresh object each time, so the
 * parameter, err and netWorkAbstract fields belong to a single request.
 */
package com.zalsatec.classes.genneral.http;

import com.cn.org.framework.classes.base.ErrorBean;
import com.cn.org.framework.classes.config.AppBaseConfig;
import com.cn.org.framework.classes.filter.RequestFilter;
import com.cn.org.framework.classes.http.OkHttpUtils;
import com.cn.org.framework.classes.http.abstracts.INetWorkAbstract;
import com.cn.org.framework.classes.http.bean.BodyParameter;
import com.cn.org.framework.classes.http.bean.HeadParameter;
import com.cn.org.framework.classes.http.bean.Parameter;
import com.cn.org.framework.classes.http.builder.GetBuilder;
import com.cn.org.framework.classes.http.builder.OkHttpRequestBuilder;
import com.cn.org.framework.classes.http.builder.OtherRequestBuilder;
import com.cn.org.framework.classes.http.builder.PostFormBuilder;
import com.cn.org.framework.classes.http.builder.PostStringBuilder;
import com.cn.org.framework.classes.http.request.RequestCall;
import com.cn.org.framework.classes.utils.LUtil;
import com.cn.org.framework.classes.utils.StringUtil;
import com.zalsatec.classes.genneral.http.callback.BeanCallback;
import com.zalsatec.classes.genneral.http.callback.ListCallback;

import java.io.File;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Holds the per-request state shared by the entry points and the builder methods. An entry point
 * must run first, because it sets netWorkAbstract and the stored parameter that the builder
 * methods and handlerError read.
 */
public class OKHttpImple implements IOKHttp {

    /**
     * Set by addParameter, and by an entry point only while it is still null. Every builder,
     * header and body helper reads this field rather than a method argument.
     */
    private Parameter parameter;
    /**
     * Only handlerError assigns this; the early-failure branches in the entry points pass whatever
     * value it holds at that moment.
     */
    private ErrorBean err;
    /**
     * Copied from the Parameter in each entry point before dispatch, so both the callbacks and
     * handlerError report to the same listener.
     */
    private INetWorkAbstract netWorkAbstract;

    /**
     * Returns a new instance rather than a shared one, so two requests never share the fields
     * above. A typical chain is getInstance().addParameter(p).execute().
     */
    public static OKHttpImple getInstance() {
        return new OKHttpImple();
    }

    /**
     * Upload entry point where list holds file paths; on UPLOAD these become "topicIcon<n>.jpg"
     * parts under key. Only GET, POST, DOWNLOAD and UPLOAD are dispatched here. Any other method
     * sends nothing and calls no callback.
     */
    public void execute(String key, ArrayList<String> list, Parameter parameter) {
        // Keeps an already stored Parameter; the argument is stored only on first use.
        if (this.parameter == null) {
            addParameter(parameter);
        }
        // The filter runs before the URL is normalised and before any builder reads the head and
        // body lists.
        handlerParam(parameter);
        handlerUrl(parameter);
        boolean isTrue = parameter.getnetWorkTag();
        netWorkAbstract = parameter.getNetWorkAbstract();
        // The request proceeds only if the network flag is true and the URL is non-empty. For
        // example, flag true with an empty URL gives false.
        isTrue = isEmpty(parameter.getUrl(), isTrue);
        // An id of -1 always blocks the request, whatever the flag and URL say.
        if (parameter.getId() == -1) {
            isTrue = false;
        }
        if (isTrue) {
            AppBaseConfig.Method method = parameter.getMethod();
            if (AppBaseConfig.Method.GET.equals(method)) {
                getRquestNetWork(parameter.getBeanClass());
            } else if (AppBaseConfig.Method.POST.equals(method)) {
                postRquestNetWork(parameter.getBeanClass());
            } else if (AppBaseConfig.Method.DOWNLOAD.equals(method)) {
                downloadRquestNetWork();
            } else if (AppBaseConfig.Method.UPLOAD.equals(method)) {
                uploadRquestNetWork(key, list, parameter.getBeanClass());
            }
        } else {
            // On the blocked path the listener gets onFalue and then onAfter with the request id,
            // the same pair handlerError sends.
            netWorkAbstract.onFalue(parameter.getId(), err);
            netWorkAbstract.onAfter(parameter.getId());
        }
    }

    /**
     * Same flow as the path-list variant, but it takes File objects and one suffix shared by every
     * part name. For example, suffix ".mp4" with two files gives topicIcon0.mp4 and
     * topicIcon1.mp4.
     */
    public void executeUploadFile(String key, String suffix, List<File> fileList, Parameter parameter) {
        if (this.parameter == null) {
            addParameter(parameter);
        }
        handlerParam(parameter);
        handlerUrl(parameter);
        boolean isTrue = parameter.getnetWorkTag();
        netWorkAbstract = parameter.getNetWorkAbstract();
        isTrue = isEmpty(parameter.getUrl(), isTrue);
        if (parameter.getId() == -1) {
            isTrue = false;
        }
        if (isTrue) {
            AppBaseConfig.Method method = parameter.getMethod();
            if (AppBaseConfig.Method.GET.equals(method)) {
                getRquestNetWork(parameter.getBeanClass());
            } else if (AppBaseConfig.Method.POST.equals(method)) {
                postRquestNetWork(parameter.getBeanClass());
            } else if (AppBaseConfig.Method.DOWNLOAD.equals(method)) {
                downloadRquestNetWork();
            } else if (AppBaseConfig.Method.UPLOAD.equals(method)) {
                uploadRquestFileListNetWork(key, suffix, fileList, parameter.getBeanClass());
            }
        } else {
            netWorkAbstract.onFalue(parameter.getId(), err);
            netWorkAbstract.onAfter(parameter.getId());
        }
    }

    /**
     * Variant that takes one suffix per file; files past the end of listSuffix fall back to ".png"
     * in the builder method.
     */
    public void executeUploadFile(String key, List<String> listSuffix, List<File> fileList, Parameter parameter) {
        if (this.parameter == null) {
            addParameter(parameter);
        }
        handlerParam(parameter);
        handlerUrl(parameter);
        boolean isTrue = parameter.getnetWorkTag();
        netWorkAbstract = parameter.getNetWorkAbstract();
        isTrue = isEmpty(parameter.getUrl(), isTrue);
        if (parameter.getId() == -1) {
            isTrue = false;
        }
        if (isTrue) {
            AppBaseConfig.Method method = parameter.getMethod();
            if (AppBaseConfig.Method.GET.equals(method)) {
                getRquestNetWork(parameter.getBeanClass());
            } else if (AppBaseConfig.Method.POST.equals(method)) {
                postRquestNetWork(parameter.getBeanClass());
            } else if (AppBaseConfig.Method.DOWNLOAD.equals(method)) {
                downloadRquestNetWork();
            } else if (AppBaseConfig.Method.UPLOAD.equals(method)) {
                uploadRquestFileListNetWork(key, listSuffix, fileList, parameter.getBeanClass());
            }
        } else {
            netWorkAbstract.onFalue(parameter.getId(), err);
            netWorkAbstract.onAfter(parameter.getId());
        }
    }

    /**
     * Main entry point, and the only one that also dispatches PUT and DELETE. Whether the request
     * goes ahead is decided by the network flag, a non-empty URL and an id other than -1.
     */
    @Override
    public void execute(Parameter parameter) {
        if (this.parameter == null) {
            addParameter(parameter);
        }
        handlerParam(parameter);
        handlerUrl(parameter);
        //是否有网络
        boolean isTrue = parameter.getnetWorkTag();
        netWorkAbstract = parameter.getNetWorkAbstract();
        isTrue = isEmpty(parameter.getUrl(), isTrue);
        if (parameter.getId() == -1) {
            isTrue = false;
        }
        //有参数且有网络 才开始请求网络
        if (isTrue) {
            //获取请求方式
            AppBaseConfig.Method method = parameter.getMethod();
            if (AppBaseConfig.Method.GET.equals(method)) {
                LUtil.e("TAG", "1111111");
                LUtil.e("TAG", "bean:" + parameter.getBeanClass());
                getRquestNetWork(parameter.getBeanClass());
            } else if (AppBaseConfig.Method.POST.equals(method)) {
                LUtil.e("TAG", "1111111");
                LUtil.e("TAG", "bean:" + parameter.getBeanClass());
                postRquestNetWork(parameter.getBeanClass());
            } else if (AppBaseConfig.Method.PUT.equals(method)) {
                LUtil.e("TAG", "1111111");
                LUtil.e("TAG", "bean:" + parameter.getBeanClass());
                putRquestNetWork(parameter.getBeanClass());
            } else if (AppBaseConfig.Method.DELETE.equals(method)) {
                LUtil.e("TAG", "1111111");
                LUtil.e("TAG", "bean:" + parameter.getBeanClass());
                deleteRquestNetWork(parameter.getBeanClass());
            } else if (AppBaseConfig.Method.DOWNLOAD.equals(method)) {
                downloadRquestNetWork();
            } else if (AppBaseConfig.Method.UPLOAD.equals(method)) {
                // Given no paths, the UPLOAD case sends a multipart post carrying only headers and
                // form parameters. The empty map is still passed to files under the name "key".
                uploadRquestNetWork("key", new ArrayList<>(), parameter.getBeanClass());
            }
        } else {
            //URL为空、无网络或id为-1
            netWorkAbstract.onFalue(parameter.getId(), err);
            netWorkAbstract.onAfter(parameter.getId());
        }
    }

    /**
     * Passes the head and body lists to the Parameter's filter, if one is set, so it sees them
     * before the request is built.
     */
    private void handlerParam(Parameter parameter) {
        RequestFilter paramFilter = parameter.getParamFilter();
        if (paramFilter != null) {
            paramFilter.filter(parameter.getHeadParameter(), parameter.getBodyParameter());
        }
    }

    /**
     * Runs the Parameter stored by addParameter. If none was stored, it throws at once and no
     * callback is made.
     */
    @Override
    public void execute() {
        Parameter parameter = this.parameter;
        if (parameter != null) {
            execute(parameter);
        } else {
            throw new RuntimeException("网络请求配置错误,请检查parameter初始值\"没有调用method:addParameter()\"");
        }
    }

    /**
     * 参数为空
     *
     * @param url
     * @param isTrue
     * @return
     */
    public boolean isEmpty(String url, boolean isTrue) {
        // Passes isTrue through unchanged unless the URL is empty, in which case it returns false.
        // For example, ("x", false) returns false and ("", true) also returns false.
        if (StringUtil.getInstance().isEmpty(url)) {
            isTrue = false;
        }
        return isTrue;
    }

    /**
     * Returns this, so a call to execute() can follow it in one chain.
     */
    public OKHttpImple addParameter(Parameter parameter) {
        this.parameter = parameter;
        return this;
    }

    /**
     * 判断URL没有http(s)开头的给自家家上
     */
    private void handlerUrl(Parameter parameter) {
        // Only GET URLs are rebuilt, from Parameter.handlerUrl(), before the prefix check below.
        if (parameter.getMethod() == AppBaseConfig.Method.GET) {
            parameter.setUrl(parameter.handlerUrl());
        }
        if (!parameter.getUrl().startsWith("http")) {
            parameter.setUrl("https://www.shop.example" + parameter.getUrl());
        }
    }

    /**
     * GET请求
     */
    public <T> void getRquestNetWork(Class<T> clazz) {
        LUtil.e("TAG", "555555");
        // Headers are added before url and id are set; GET sends no body, so handlerBody is not
        // used here.
        GetBuilder getBuilder = OkHttpUtils.get();
        handlerHead(getBuilder);
        RequestCall call = getBuilder.url(parameter.getUrl()).id(parameter.getId()).build();
        // Choosing the callback: String.class is parsed as a single bean and raw List.class as a
        // list. Any other class is decided by the type argument of its first generic interface.
        if (clazz == String.class) {
            LUtil.e("TAG", "2222222");
            call.execute(new BeanCallback(netWorkAbstract, parameter.getJSONFilter(), clazz));
        } else if (clazz == List.class) {
            LUtil.e("TAG", "333333");
            call.execute(new ListCallback(netWorkAbstract, parameter.getJSONFilter(), clazz));
        } else {
            LUtil.e("TAG", "44444");
            // Reads the interfaces the class declares directly. A class with none reports error
            // 10001, and its call is built but never executed.
            Type[] types = clazz.getGenericInterfaces();
            if (types.length == 0) {
                handlerError(10001);
                return;
            }
            // The first declared interface is cast to ParameterizedType, so the bean class is
            // expected to implement a generic interface first.
            ParameterizedType targetType = (ParameterizedType) (types[0]);
            if (targetType.getActualTypeArguments().length == 0) {
                handlerError(10002);
                return;
            }
            Type type = targetType.getActualTypeArguments()[0];
            // If the class implements X<List<Item>>, the argument is parameterized and a
            // ListCallback is used. If it implements X<Item>, a BeanCallback is used. If it
            // implements X<T>, the argument is a type variable, so error 10004 is reported and
            // nothing is sent.
            if (type instanceof ParameterizedType) {
                call.execute(new ListCallback(netWorkAbstract, parameter.getJSONFilter(), clazz));
            } else if (type instanceof TypeVariable) {
                handlerError(10004);
                return;
            } else {
                call.execute(new BeanCallback(netWorkAbstract, parameter.getJSONFilter(), clazz));
            }
        }
    }

    /**
     * Replaces err with a new ErrorBean that carries only the code, then sends the same onFalue
     * and onAfter pair as a blocked request. Codes used here are 10001, 10002 and 10004.
     */
    public void handlerError(int code) {
        err = new ErrorBean();
        err.setCode(code);
        netWorkAbstract.onFalue(parameter.getId(), err);
        netWorkAbstract.onAfter(parameter.getId());
    }

    /**
     * 设置header
     */
    private void handlerHead(OkHttpRequestBuilder getBuilder) {
        // Takes the common builder type, so the GET, form, string and other builders all share it.
        // A null header list adds nothing.
        List<HeadParameter> head = this.parameter.getHeadParameter();
        if (head != null) {
            for (HeadParameter head_name : head) {
                getBuilder.addHeader(head_name.key,head_name.value);
            }
        }
    }

    /**
     * 设置body
     */
    private void handlerBody(PostFormBuilder postBuilder) {
        // Adds each body pair as a form field; a null list adds none.
        List<BodyParameter> body = this.parameter.getBodyParameter();
        if (body != null) {
            for (BodyParameter body_name : body) {
                postBuilder.addParams(body_name.key,body_name.value);
            }
        }
    }

    /**
     * Same as the form overload, but for the PUT and DELETE builder, which is used when no JSON
     * content is set.
     */
    private void handlerBody(OtherRequestBuilder builder) {
        List<BodyParameter> body = this.parameter.getBodyParameter();
        if (body != null) {
            for (BodyParameter body_name : body) {
                builder.addParams(body_name.key,body_name.value);
            }
        }
    }

    /**
     * PUT请求
     */
    private <T> void putRquestNetWork(Class<T> clazz) {
        RequestCall call;
        // An empty content string means form fields; otherwise the content is sent as the raw body
        // with a JSON utf-8 media type, and the form body list is not used.
        if (StringUtil.getInstance().isEmpty(parameter.getContent())) {
            OtherRequestBuilder putBuilder = OkHttpUtils.put().id(parameter.getId()).url(parameter.getUrl());
            handlerHead(putBuilder);
            handlerBody(putBuilder);
            call = putBuilder.build();
        } else {
            OtherRequestBuilder putBuilder = OkHttpUtils.put().url(parameter.getUrl());
            handlerHead(putBuilder);
            // The id is set after the body on this builder, but it is the same Parameter id as on
            // the form path.
            call = putBuilder.requestBody(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), parameter.getContent())).id(parameter.getId()).build();
        }
        // The callback choice follows the same rules as in getRquestNetWork.
        if (clazz == String.class) {
            call.execute(new BeanCallback(netWorkAbstract, parameter.getJSONFilter(), clazz));
        } else if (clazz == List.class) {
            call.execute(new ListCallback(netWorkAbstract, parameter.getJSONFilter(), clazz));
        } else {
            Type[] types = clazz.getGenericInterfaces();
            if (types.length == 0) {
                handlerError(10001);
                return;
            }
            ParameterizedType targetType = (ParameterizedType) (types[0]);
            if (targetType.getActualTypeArguments().length == 0) {
                handlerError(10002);
                return;
            }
            Type type = targetType.getActualTypeArguments()[0];
            if (type instanceof ParameterizedType) {
                call.execute(new ListCallback(netWorkAbstract, parameter.getJSONFilter(), clazz));
            } else if (type instanceof TypeVariable) {
                handlerError(10004);
                return;
            } else {
                call.execute(new BeanCallback(netWorkAbstract, parameter.getJSONFilter(), clazz));
            }
        }
    }

    /**
     * DELETE请求
     */
    private <T> void deleteRquestNetWork(Class<T> clazz) {
        RequestCall call;
        // Same two body modes as PUT. Empty content sends the form fields, and non-empty content
        // sends a JSON body that takes the place of the form fields.
        if (StringUtil.getInstance().isEmpty(parameter.getContent())) {
            OtherRequestBuilder deleteBuilder = OkHttpUtils.delete().id(parameter.getId()).url(parameter.getUrl());
            handlerHead(deleteBuilder);
            handlerBody(deleteBuilder);
            call = deleteBuilder.build();
        } else {
            OtherRequestBuilder deleteBuilder = OkHttpUtils.delete().url(parameter.getUrl());
            handlerHead(deleteBuilder);
            call = deleteBuilder.requestBody(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), parameter.getContent())).id(parameter.getId()).build();
        }
        // The callback choice follows the same rules as in getRquestNetWork.
        if (clazz == String.class) {
            call.execute(new BeanCallback(netWorkAbstract, parameter.getJSONFilter(), clazz));
        } else if (clazz == List.class) {
            call.execute(new ListCallback(netWorkAbstract, parameter.getJSONFilter(), clazz));
        } else {
            Type[] types = clazz.getGenericInterfaces();
            if (types.length == 0) {
                handlerError(10001);
                return;
            }
            ParameterizedType targetType = (ParameterizedType) (types[0]);
            if (targetType.getActualTypeArguments().length == 0) {
                handlerError(10002);
                return;
            }
            Type type = targetType.getActualTypeArguments()[0];
            if (type instanceof ParameterizedType) {
                call.execute(new ListCallback(netWorkAbstract, parameter.getJSONFilter(), clazz));
            } else if (type instanceof TypeVariable) {
                handlerError(10004);
                return;
            } else {
                call.execute(new BeanCallback(netWorkAbstract, parameter.getJSONFilter(), clazz));
            }
        }
    }

    /**
     * POST请求
     */
    private <T> void postRquestNetWork(Class<T> clazz) {
        RequestCall call;
        // An empty content string leads to a form post built from the body list. Otherwise a
        // string post sends the content as JSON, and the body list is ignored.
        if (StringUtil.getInstance().isEmpty(parameter.getContent())) {
            PostFormBuilder postBuilder = OkHttpUtils.post().id(parameter.getId()).url(parameter.getUrl());
            handlerHead(postBuilder);
            handlerBody(postBuilder);
            call = postBuilder.build();
        } else {
            // The string builder also gets the header list, but it takes no form fields.
            PostStringBuilder postBuilder = OkHttpUtils.postString().url(parameter.getUrl());
            handlerHead(postBuilder);
            call = postBuilder.mediaType(MediaType.parse("application/json; charset=utf-8")).id(parameter.getId()).content(parameter.getContent()).build();
        }
        // The callback choice follows the same rules as in getRquestNetWork.
        if (clazz == String.class) {
            call.execute(new BeanCallback(netWorkAbstract, parameter.getJSONFilter(), clazz));
        } else if (clazz == List.class) {
            call.execute(new ListCallback(netWorkAbstract, parameter.getJSONFilter(), clazz));
        } else {
            Type[] types = clazz.getGenericInterfaces();
            if (types.length == 0) {
                handlerError(10001);
                return;
            }
            ParameterizedType targetType = (ParameterizedType) (types[0]);
            if (targetType.getActualTypeArguments().length == 0) {
                handlerError(10002);
                return;
            }
            Type type = targetType.getActualTypeArguments()[0];
            if (type instanceof ParameterizedType) {
                call.execute(new ListCallback(netWorkAbstract, parameter.getJSONFilter(), clazz));
            } else if (type instanceof TypeVariable) {
                handlerError(10004);
                return;
            } else {
                call.execute(new BeanCallback(netWorkAbstract, parameter.getJSONFilter(), clazz));
            }
        }
    }

    /**
     * 上传文件
     */
    private <T> void uploadRquestNetWork(String key, ArrayList<String> list, Class<T> clazz) {
        // Sends a multipart form post with headers, form fields and files together.
        PostFormBuilder postBuilder = OkHttpUtils.post().id(parameter.getId()).url(parameter.getUrl());
        handlerHead(postBuilder);
        handlerBody(postBuilder);
        Map<String, File> fileMap = new HashMap<>();
        // Each path at index j becomes a part named "topicIcon" + j + ".jpg", whatever its real
        // extension. For example, ["a.png", "b.png"] gives topicIcon0.jpg and topicIcon1.jpg, both
        // under key.
        for (int j = 0; j < list.size(); j++) {
            fileMap.put("topicIcon" + j + ".jpg", new File(list.get(j)));
        }
        // All files go under the one key.
        handlerFile(key, fileMap, postBuilder);
        RequestCall call = postBuilder.build();
        if (clazz == String.class) {
            call.execute(new BeanCallback(netWorkAbstract, parameter.getJSONFilter(), clazz));
        } else if (clazz == List.class) {
            call.execute(new ListCallback(netWorkAbstract, parameter.getJSONFilter(), clazz));
        } else {
            Type[] types = clazz.getGenericInterfaces();
            if (types.length == 0) {
                handlerError(10001);
                return;
            }
            ParameterizedType targetType = (ParameterizedType) (types[0]);
            if (targetType.getActualTypeArguments().length == 0) {
                handlerError(10002);
                return;
            }
            Type type = targetType.getActualTypeArguments()[0];
            if (type instanceof ParameterizedType) {
                call.execute(new ListCallback(netWorkAbstract, parameter.getJSONFilter(), clazz));
            } else if (type instanceof TypeVariable) {
                handlerError(10004);
                return;
            } else {
                call.execute(new BeanCallback(netWorkAbstract, parameter.getJSONFilter(), clazz));
            }
        }
    }

    /**
     * 上传文件
     */
    private <T> void uploadRquestFileListNetWork(String key, String suffix, List<File> fileList, Class<T> clazz) {
        // Same as the path upload, but it uses the given File objects and the caller's suffix.
        PostFormBuilder postBuilder = OkHttpUtils.post().id(parameter.getId()).url(parameter.getUrl());
        handlerHead(postBuilder);
        handlerBody(postBuilder);
        Map<String, File> fileMap = new HashMap<>();
        // The index j keeps each name, and so each map entry, unique.
        for (int j = 0; j < fileList.size(); j++) {
            fileMap.put("topicIcon" + j + suffix, fileList.get(j));
        }
        handlerFile(key, fileMap, postBuilder);
        RequestCall call = postBuilder.build();
        if (clazz == String.class) {
            call.execute(new BeanCallback(netWorkAbstract, parameter.getJSONFilter(), clazz));
        } else if (clazz == List.class) {
            call.execute(new ListCallback(netWorkAbstract, parameter.getJSONFilter(), clazz));
        } else {
            Type[] types = clazz.getGenericInterfaces();
            if (types.length == 0) {
                handlerError(10001);
                return;
            }
            ParameterizedType targetType = (ParameterizedType) (types[0]);
            if (targetType.getActualTypeArguments().length == 0) {
                handlerError(10002);
                return;
            }
            Type type = targetType.getActualTypeArguments()[0];
            if (type instanceof ParameterizedType) {
                call.execute(new ListCallback(netWorkAbstract, parameter.getJSONFilter(), clazz));
            } else if (type instanceof TypeVariable) {
                handlerError(10004);
                return;
            } else {
                call.execute(new BeanCallback(netWorkAbstract, parameter.getJSONFilter(), clazz));
            }
        }
    }

    /**
     * 上传文件
     */
    private <T> void uploadRquestFileListNetWork(String key, List<String> listSuffix, List<File> fileList, Class<T> clazz) {
        // Takes one suffix per file, matched by index.
        PostFormBuilder postBuilder = OkHttpUtils.post().id(parameter.getId()).url(parameter.getUrl());
        handlerHead(postBuilder);
        handlerBody(postBuilder);
        Map<String, File> fileMap = new HashMap<>();
        for (int j = 0; j < fileList.size(); j++) {
            // If listSuffix is shorter than fileList, the remaining files get ".png". For example,
            // suffixes [".jpg"] with two files give topicIcon0.jpg and topicIcon1.png.
            if (listSuffix.size() > j) {
                fileMap.put("topicIcon" + j + listSuffix.get(j), fileList.get(j));
            } else {
                fileMap.put("topicIcon" + j + ".png", fileList.get(j));
            }
        }
        handlerFile(key, fileMap, postBuilder);
        RequestCall call = postBuilder.build();
        if (clazz == String.class) {
            call.execute(new BeanCallback(netWorkAbstract, parameter.getJSONFilter(), clazz));
        } else if (clazz == List.class) {
            call.execute(new ListCallback(netWorkAbstract, parameter.getJSONFilter(), clazz));
        } else {
            Type[] types = clazz.getGenericInterfaces();
            if (types.length == 0) {
                handlerError(10001);
                return;
            }
            ParameterizedType targetType = (ParameterizedType) (types[0]);
            if (targetType.getActualTypeArguments().length == 0) {
                handlerError(10002);
                return;
            }
            Type type = targetType.getActualTypeArguments()[0];
            if (type instanceof ParameterizedType) {
                call.execute(new ListCallback(netWorkAbstract, parameter.getJSONFilter(), clazz));
            } else if (type instanceof TypeVariable) {
                handlerError(10004);
                return;
            } else {
                call.execute(new BeanCallback(netWorkAbstract, parameter.getJSONFilter(), clazz));
            }
        }
    }

    /**
     * 设置addFile
     */
    private void handlerFile(String key, Map<String, File> fileMap, PostFormBuilder postBuilder) {
        // Attaches the whole map under one form key; the map keys serve as the file names of the
        // parts.
        postBuilder.files(key, fileMap);
    }

    /**
     * 上传文件
     * 上传多文件 文件类型不同
     * 一一对应
     */
    public void executeUploadFile(List<String> listKey, List<String> listSuffix, List<List<File>> listFileList, Parameter parameter) {
        // Multi-key upload where key i, suffix i and file group i belong together. The UPLOAD case
        // goes to the List<String> overload of uploadRquestFileListNetWork.
        if (this.parameter == null) {
            addParameter(parameter);
        }
        handlerParam(parameter);
        handlerUrl(parameter);
        boolean isTrue = parameter.getnetWorkTag();
        netWorkAbstract = parameter.getNetWorkAbstract();
        isTrue = isEmpty(parameter.getUrl(), isTrue);
        if (parameter.getId() == -1) {
            isTrue = false;
        }
        if (isTrue) {
            AppBaseConfig.Method method = parameter.getMethod();
            if (AppBaseConfig.Method.GET.equals(method)) {
                getRquestNetWork(parameter.getBeanClass());
            } else if (AppBaseConfig.Method.POST.equals(method)) {
                postRquestNetWork(parameter.getBeanClass());
            } else if (AppBaseConfig.Method.DOWNLOAD.equals(method)) {
                downloadRquestNetWork();
            } else if (AppBaseConfig.Method.UPLOAD.equals(method)) {
                uploadRquestFileListNetWork(listKey, listSuffix, listFileList, parameter.getBeanClass());
            }
        } else {
            netWorkAbstract.onFalue(parameter.getId(), err);
            netWorkAbstract.onAfter(parameter.getId());
        }
    }

    /**
     * 上传文件
     * 上传多文件 文件类型不同
     * 一一对应
     */
    public void executeUploadFileList(List<List<String>> listListKey, List<List<String>> listListSuffix, List<List<File>> listFileList, Parameter parameter) {
        // Upload where each group has its own list of keys and its own list of full file names,
        // not suffixes. The UPLOAD case goes to uploadRquestFileListlistNetWork.
        if (this.parameter == null) {
            addParameter(parameter);
        }
        handlerParam(parameter);
        handlerUrl(parameter);
        boolean isTrue = parameter.getnetWorkTag();
        netWorkAbstract = parameter.getNetWorkAbstract();
        isTrue = isEmpty(parameter.getUrl(), isTrue);
        if (parameter.getId() == -1) {
            isTrue = false;
        }
        if (isTrue) {
            AppBaseConfig.Method method = parameter.getMethod();
            if (AppBaseConfig.Method.GET.equals(method)) {
                getRquestNetWork(parameter.getBeanClass());
            } else if (AppBaseConfig.Method.POST.equals(method)) {
                postRquestNetWork(parameter.getBeanClass());
            } else if (AppBaseConfig.Method.DOWNLOAD.equals(method)) {
                downloadRquestNetWork();
            } else if (AppBaseConfig.Method.UPLOAD.equals(method)) {
                uploadRquestFileListlistNetWork(listListKey, listListSuffix, listFileList, parameter.getBeanClass());
            }
        } else {
            netWorkAbstract.onFalue(parameter.getId(), err);
            netWorkAbstract.onAfter(parameter.getId());
        }
    }

    /**
     * 上传文件
     */
    private <T> void uploadRquestFileListNetWork(List<String> liskKey, List<String> listSuffix, List<List<File>> listFileList, Class<T> clazz) {
        // Builds one multipart post that carries every key's group of files.
        PostFormBuilder postBuilder = OkHttpUtils.post().id(parameter.getId()).url(parameter.getUrl());
        handlerHead(postBuilder);
        handlerBody(postBuilder);
        // The loop runs once per key, so listSuffix and listFileList need at least as many entries
        // as liskKey; a shorter list throws IndexOutOfBoundsException.
        for (int i = 0; i < liskKey.size(); i++) {
            Map<String, File> fileMap = new HashMap<>();
            // A new map per key keeps the groups apart. For example, keys ["img", "video"] with
            // suffixes [".jpg", ".mp4"] send topicIcon0.jpg under img and topicIcon0.mp4 under
            // video.
            for (int j = 0; j < listFileList.get(i).size(); j++) {
                fileMap.put("topicIcon" + j + listSuffix.get(i), listFileList.get(i).get(j));
            }
            // Each group is attached under its own key, in key order.
            handlerFile(liskKey.get(i), fileMap, postBuilder);
        }
        RequestCall call = postBuilder.build();
        if (clazz == String.class) {
            call.execute(new BeanCallback(netWorkAbstract, parameter.getJSONFilter(), clazz));
        } else if (clazz == List.class) {
            call.execute(new ListCallback(netWorkAbstract, parameter.getJSONFilter(), clazz));
        } else {
            Type[] types = clazz.getGenericInterfaces();
            if (types.length == 0) {
                handlerError(10001);
                return;
            }
            ParameterizedType targetType = (ParameterizedType) (types[0]);
            if (targetType.getActualTypeArguments().length == 0) {
                handlerError(10002);
                return;
            }
            Type type = targetType.getActualTypeArguments()[0];
            if (type instanceof ParameterizedType) {
                call.execute(new ListCallback(netWorkAbstract, parameter.getJSONFilter(), clazz));
            } else if (type instanceof TypeVariable) {
                handlerError(10004);
                return;
            } else {
                call.execute(new BeanCallback(netWorkAbstract, parameter.getJSONFilter(), clazz));
            }
        }
    }

    /**
     * 上传文件
     * 每个key对应一组文件名，文件名多于key时逐个对应key
     */
    private <T> void uploadRquestFileListlistNetWork(List<List<String>> liskKey, List<List<String>> listSuffix, List<List<File>> listFileList, Class<T> clazz) {
        // Here listSuffix holds full file names per group, used as they are. The outer lists are
        // indexed by key group, so listSuffix and listFileList must be at least as long as
        // liskKey.
        PostFormBuilder postBuilder = OkHttpUtils.post().id(parameter.getId()).url(parameter.getUrl());
        handlerHead(postBuilder);
        handlerBody(postBuilder);
        for (int i = 0; i < liskKey.size(); i++) {
            Map<String, File> fileMap = new HashMap<>();
            // A key list of size 0 matches neither branch, so that group's files are not attached.
            List<String> stringList = liskKey.get(i);
            // With one key, every file in the group goes under that key. Files beyond the name
            // list get "i", their index and the first name, so each keeps its own entry. With
            // several keys, each file goes alone under its own key, and files beyond the keys
            // under the last key.
            if (stringList.size() == 1) {
                // With names ["a.jpg"] and three files, the parts are a.jpg, i1a.jpg and i2a.jpg,
                // all under the one key. The name list must hold at least one name once the files
                // outnumber it.
                for (int j = 0; j < listFileList.get(i).size(); j++) {
                    if (listSuffix.get(i).size() > j) {
                        fileMap.put(listSuffix.get(i).get(j), listFileList.get(i).get(j));
                    } else {
                        fileMap.put("i" + j + listSuffix.get(i).get(0), listFileList.get(i).get(j));
                    }
                }
                // The whole group is attached once, after the loop.
                handlerFile(liskKey.get(i).get(0), fileMap, postBuilder);
            } else if (stringList.size() > 0) {
                // Each file is attached on its own, inside the loop.
                for (int j = 0; j < listFileList.get(i).size(); j++) {
                    if (listSuffix.get(i).size() > j) {
                        fileMap.put(listSuffix.get(i).get(j), listFileList.get(i).get(j));
                    } else {
                        // There is no index here, because each map holds a single file. For
                        // example, names ["f.jpg", "b.jpg"] with three files give f.jpg, b.jpg and
                        // if.jpg.
                        fileMap.put("i" + listSuffix.get(i).get(0), listFileList.get(i).get(j));
                    }
                    // Math.min keeps the key index in range. With keys ["front", "back"] and three
                    // files, the parts go to front, back and back.
                    handlerFile(stringList.get(Math.min(j, stringList.size() - 1)), fileMap, postBuilder);
                    // Cleared so that the next iteration's map holds only the next file.
                    fileMap.clear();
                }
            }
        }
        // Every group is attached before the call is built, so a single request carries all of
        // them.
        RequestCall call = postBuilder.build();
        if (clazz == String.class) {
            call.execute(new BeanCallback(netWorkAbstract, parameter.getJSONFilter(), clazz));
        } else if (clazz == List.class) {
            // The callback choice follows the same rules as in getRquestNetWork.
            call.execute(new ListCallback(netWorkAbstract, parameter.getJSONFilter(), clazz));
        } else {
            Type[] types = clazz.getGenericInterfaces();
            if (types.length == 0) {
                handlerError(10001);
                return;
            }
            ParameterizedType targetType = (ParameterizedType) (types[0]);
            if (targetType.getActualTypeArguments().length == 0) {
                handlerError(10002);
                return;
            }
            Type type = targetType.getActualTypeArguments()[0];
            if (type instanceof ParameterizedType) {
                call.execute(new ListCallback(netWorkAbstract, parameter.getJSONFilter(), clazz));
            } else if (type instanceof TypeVariable) {
                handlerError(10004);
                return;
            } else {
                call.execute(new BeanCallback(netWorkAbstract, parameter.getJSONFilter(), clazz));
            }
        }
    }

    private void downloadRquestNetWork() {
    }

}
