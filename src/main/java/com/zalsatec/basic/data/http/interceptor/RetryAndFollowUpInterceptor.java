package com.zalsatec.basic.data.http.interceptor;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.HttpRetryException;
import java.net.ProtocolException;
import java.net.SocketTimeoutException;
import java.security.cert.CertificateException;

import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLPeerUnverifiedException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.internal.Util;
import okhttp3.internal.connection.RouteException;
import okhttp3.internal.http.HttpMethod;
import okhttp3.internal.http.UnrepeatableRequestBody;
import okhttp3.internal.http2.ConnectionShutdownException;

import static java.net.HttpURLConnection.HTTP_CLIENT_TIMEOUT;
import static java.net.HttpURLConnection.HTTP_MOVED_PERM;
import static java.net.HttpURLConnection.HTTP_MOVED_TEMP;
import static java.net.HttpURLConnection.HTTP_MULT_CHOICE;
import static java.net.HttpURLConnection.HTTP_SEE_OTHER;
import static okhttp3.internal.http.StatusLine.HTTP_PERM_REDIRECT;
import static okhttp3.internal.http.StatusLine.HTTP_TEMP_REDIRECT;

/**
 * This interceptor recovers from failures and follows redirects as necessary.
 * 对连接失败的重试和重定向做处理
 */
public final class RetryAndFollowUpInterceptor implements Interceptor {

  // 定义了重试或者跟进请求的最大次数
  private static final int MAX_FOLLOW_UPS = 20;


  /**
   * Loops until a response needs no follow-up. Connection failures retry the same request;
   * retries, redirects and 408 resends all count toward MAX_FOLLOW_UPS.
   */
  @Override public Response intercept(Interceptor.Chain chain) throws IOException {
    Request request = chain.request();

    int followUpCount = 0;
    while (true) {
      Response response = null;
      try{
        response = chain.proceed(request);

      //RouteException表示连接失败
      }catch (RouteException e) {
        // The attempt to connect via a route failed. The request will not have been sent.
        if (!recover(e.getLastConnectException(), false, request)
            || ++followUpCount > MAX_FOLLOW_UPS) {
          // Rethrows the underlying connect exception rather than the RouteException wrapper.
          throw e.getLastConnectException();
        }
        continue;
      } catch (IOException e) {
        // An attempt to communicate with a server failed. The request may have been sent.
        boolean requestSendStarted = !(e instanceof ConnectionShutdownException);
        // A ConnectionShutdownException means nothing was sent, so even a streamed body may be
        // retried.
        if (!recover(e, requestSendStarted, request) || ++followUpCount > MAX_FOLLOW_UPS) throw e;
        continue;
      }

      Request followUp;

      // 如果不需要重定向，则直接返回这次请求获得的 Response
      // 用来处理 redirect 和 408 重试
      followUp = followUpRequest(response);


      // 不需要重定向操作，则结束死循环，直接返回
      if (followUp == null) return response;

      // The superseded response's body is closed before the limit check, so it is released even
      // when the loop throws below.
      Util.closeQuietly(response.body());

      // 超过最大尝试次数的话，则抛出异常
      if (++followUpCount > MAX_FOLLOW_UPS) {
        throw new ProtocolException("Too many follow-up requests: " + followUpCount);
      }

      // 对 followUp 进行判断，看请求是否为 UnrepeatableRequestBody 类型，一般为 IO 数据流类型
      // 这种请求无法重试，抛出异常
      RequestBody followUpBody = followUp.body();
      // A streamed body was already consumed by the first send and cannot be written again.
      if (followUpBody instanceof UnrepeatableRequestBody) {
        throw new HttpRetryException("Cannot retry streamed HTTP body", response.code());
      }


      // 更新请求为 followUp，为下一次死循环做准备
      request = followUp;
    }
  }


  /**
   * Attempts to recover if {@code e} is recoverable. Returns true if the failure is
   * recoverable and the request should be retried. Returns false if the failure is permanent.
   */
  private boolean recover(IOException e, boolean requestSendStarted, Request userRequest) {
    // 已经发送且请求体不可重复，则不能重试
    if (requestSendStarted && userRequest.body() instanceof UnrepeatableRequestBody) return false;

    if (!isRecoverable(e, requestSendStarted)) return false;

    return true;
  }

  /**
   * Returns true if the request can be safely retried.
   * 决定当前请求是否能够重试
   */
  private boolean isRecoverable(IOException e, boolean requestSendStarted) {
    // Protocol errors are never retried.
    if (e instanceof ProtocolException){
      return false;
    }
    // A timeout is retried only when sending had not started. Any other interrupted IO is never
    // retried.
    if (e instanceof InterruptedIOException) {
      //请求尚未发送时，超时允许重试
      return e instanceof SocketTimeoutException && !requestSendStarted;

    }
    // A handshake failure without a certificate cause falls through and is retried.
    if (e instanceof SSLHandshakeException) {
      // If the problem was a CertificateException from the X509TrustManager,
      //如果因为 证书验证 失败，就不能够重试
      // do not retry.
      if (e.getCause() instanceof CertificateException) {
        return false;
      }
    }
    if (e instanceof SSLPeerUnverifiedException) {
      // 证书验证失败的话也不允许
      // e.g. a certificate pinning error.
      return false;
    }
    // 其余情况都可以重试
    return true;
  }

  /**
   * Figures out the HTTP request to make in response to receiving {@code userResponse}. This will
   * either follow redirects or handle a client request timeout. If a
   * follow-up is either unnecessary or not applicable, this returns null.
   */
  private Request followUpRequest(Response userResponse) throws IOException {
    if (userResponse == null) throw new IllegalStateException();
    int responseCode = userResponse.code();

    final String method = userResponse.request().method();
    switch (responseCode) {
      // For 307 or 308 on any method other than GET or HEAD, the method returns null, so the
      // redirect response goes back to the caller.
      case HTTP_PERM_REDIRECT:
      case HTTP_TEMP_REDIRECT:
        // 307 和 308 只对 GET 或 HEAD 请求自动重定向
        if (!method.equals("GET") && !method.equals("HEAD")) {
          return null;
        }
        // fall-through
      case HTTP_MULT_CHOICE:
      case HTTP_MOVED_PERM:
      case HTTP_MOVED_TEMP:
      case HTTP_SEE_OTHER:
        String location = userResponse.header("Location");
        if (location == null) return null;
        // resolve returns null for locations that are not http or https.
        HttpUrl url = userResponse.request().url().resolve(location);

        // Don't follow redirects to unsupported protocols.
        if (url == null) return null;

        // As okhttp does: a redirect of a method with a body becomes a GET without a body, except
        // PROPFIND, which keeps its method and body; drop the body headers when there is no body.
        Request.Builder requestBuilder = userResponse.request().newBuilder();
        if (HttpMethod.permitsRequestBody(method)) {
          RequestBody requestBody = HttpMethod.redirectsWithBody(method) ? userResponse.request().body() : null;
          requestBuilder.method(HttpMethod.redirectsToGet(method) ? "GET" : method, requestBody);
          if (requestBody == null) {
            requestBuilder.removeHeader("Transfer-Encoding");
            requestBuilder.removeHeader("Content-Length");
            requestBuilder.removeHeader("Content-Type");
          }
        }

        // When redirecting to another host, port or scheme, drop the Authorization header.
        if (!sameConnection(userResponse, url)) {
          requestBuilder.removeHeader("Authorization");
        }

        return requestBuilder.url(url).build();

      // On 408 the identical request is sent again.
      case HTTP_CLIENT_TIMEOUT:
        // 处理408(客户端超时重试)
        if (userResponse.request().body() instanceof UnrepeatableRequestBody) {
          return null;
        }

        return userResponse.request();

      default:
        return null;
    }
  }
  //判断是否来自同一主机
  private boolean sameConnection(Response response, HttpUrl followUp) {
    HttpUrl url = response.request().url();
    return url.host().equals(followUp.host())
        && url.port() == followUp.port()
        && url.scheme().equals(followUp.scheme());
  }
}
