/*
 * Stand-in for Firebase Dynamic Links' DynamicLink and its builders: assembles the long link
 * https://<domain>/?link=<deep link>&apn=..&ibi=..&isi=..&st=..&sd=..&si=.. on this device; the
 * short link of buildShortDynamicLink is the long link itself (there is no shortening service).
 */
package com.google.firebase.dynamiclinks;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.LinkedHashMap;
import java.util.Map;

public class DynamicLink {

    private final Uri uri;

    DynamicLink(Uri uri) {
        this.uri = uri;
    }

    public Uri getUri() {
        return uri;
    }

    public static class Builder {
        private final Map<String, String> query = new LinkedHashMap<>();
        private String domain;
        private Uri longLink;

        public Builder setLink(Uri link) {
            query.put("link", link.toString());
            return this;
        }

        public Builder setDynamicLinkDomain(String domain) {
            this.domain = domain;
            return this;
        }

        public Builder setAndroidParameters(AndroidParameters parameters) {
            query.putAll(parameters.query);
            return this;
        }

        public Builder setIosParameters(IosParameters parameters) {
            query.putAll(parameters.query);
            return this;
        }

        public Builder setSocialMetaTagParameters(SocialMetaTagParameters parameters) {
            query.putAll(parameters.query);
            return this;
        }

        public Builder setLongLink(Uri longLink) {
            this.longLink = longLink;
            return this;
        }

        public DynamicLink buildDynamicLink() {
            if (domain == null || !query.containsKey("link")) {
                throw new IllegalArgumentException("a link and a dynamic link domain are needed");
            }
            Uri.Builder b = Uri.parse(domain.contains("://") ? domain : "https://" + domain).buildUpon().path("/");
            for (Map.Entry<String, String> e : query.entrySet()) {
                b.appendQueryParameter(e.getKey(), e.getValue());
            }
            return new DynamicLink(b.build());
        }

        public Task<ShortDynamicLink> buildShortDynamicLink() {
            // The task is already complete and never fails, whereas the Firebase request completes
            // only after a network call and can fail.
            return Tasks.forResult(new ShortDynamicLink(longLink != null ? longLink : buildDynamicLink().getUri()));
        }
    }

    /**
     * The query parameters that a parameters object adds to the long link; nulls are left out.
     */
    static class Parameters {
        final Map<String, String> query = new LinkedHashMap<>();

        void put(String key, Object value) {
            if (value != null) {
                query.put(key, value.toString());
            }
        }
    }

    public static class AndroidParameters extends Parameters {
        public static class Builder {
            private final AndroidParameters parameters = new AndroidParameters();

            /**
             * Only the package name (apn) is carried; the Firebase builder's setMinimumVersion and
             * setFallbackUrl are absent here.
             */
            public Builder(String packageName) {
                parameters.put("apn", packageName);
            }

            public AndroidParameters build() {
                return parameters;
            }
        }
    }

    public static class IosParameters extends Parameters {
        public static class Builder {
            private final IosParameters parameters = new IosParameters();

            public Builder(String bundleId) {
                parameters.put("ibi", bundleId);
            }

            public Builder setAppStoreId(String appStoreId) {
                parameters.put("isi", appStoreId);
                return this;
            }

            public IosParameters build() {
                return parameters;
            }
        }
    }

    public static class SocialMetaTagParameters extends Parameters {
        public static class Builder {
            private final SocialMetaTagParameters parameters = new SocialMetaTagParameters();

            public Builder setTitle(String title) {
                parameters.put("st", title);
                return this;
            }

            public Builder setDescription(String description) {
                parameters.put("sd", description);
                return this;
            }

            public Builder setImageUrl(Uri imageUrl) {
                parameters.put("si", imageUrl);
                return this;
            }

            public SocialMetaTagParameters build() {
                return parameters;
            }
        }
    }
}
