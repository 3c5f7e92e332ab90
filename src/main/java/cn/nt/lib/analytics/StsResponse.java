/*
 * Response holding temporary credentials: an access key pair, an expiry, a security token and a
 * status code, carried in the nested Credentials type under data.
 */
package cn.nt.lib.analytics;

import java.io.Serializable;

/**
 * 凭证信息返回结果
 */
public class StsResponse extends BaseResponse2 implements Serializable {
    public Credentials data;

    public Credentials getData() {
        return data;
    }

    /**
     * Serializable like its outer type, so the whole response can be serialized.
     */
    public static class Credentials implements Serializable {
        public String AccessKeyId;
        public String AccessKeySecret;
        public String Expiration;
        public String SecurityToken;
        public Integer StatusCode;

        public String getAccessKeyId() {
            return AccessKeyId;
        }

        public String getAccessKeySecret() {
            return AccessKeySecret;
        }

        public String getExpiration() {
            return Expiration;
        }

        public String getSecurityToken() {
            return SecurityToken;
        }
    }
}
