package com.syteza.wtalk.config;

import android.content.Context;

import com.syteza.wtalk.R;
import com.syteza.wtalk.app.WTalkApplication;

import java.util.LinkedHashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The environments the app can talk to (alpha, rc, prod), each named by a string resource, and the
 * one currently chosen. Every address and client credential is a string resource of
 * res/values/servers.xml, read when asked for. Until setCurrentServer is called, prod is current.
 * WtalkContext sets the current server from the preference R.string.pref_server_key at start.
 */
public class ServerConfigs {
    private static final Logger log = LoggerFactory.getLogger(ServerConfigs.class);

    /**
     * Environment name resource → its config.
     */
    private static final Map<Integer, Config> CONFIGS = new LinkedHashMap<>();

    static {
        CONFIGS.put(R.string.rta_alpha_wrke_io, new Config(R.string.alpha_authority, R.string.alpha_server_address,
                R.string.alpha_transport_address, R.string.alpha_meeting_api_address, R.string.alpha_client_id,
                R.string.alpha_client_secret, R.string.alpha_gcm_sender_id, R.string.alpha_google_client_id,
                R.string.alpha_azure_client_id, R.string.alpha_azure_redirect_url, R.string.alpha_remind_pass_url));
        CONFIGS.put(R.string.rta_rc_wrke_io, new Config(R.string.rc_authority, R.string.rc_server_address,
                R.string.rc_transport_address, R.string.rc_meeting_api_address, R.string.rc_client_id,
                R.string.rc_client_secret, R.string.rc_gcm_sender_id, R.string.rc_google_client_id,
                R.string.rc_azure_client_id, R.string.rc_azure_redirect_url, R.string.rc_remind_pass_url));
        CONFIGS.put(R.string.rta_www_syteza_com, new Config(R.string.prod_authority, R.string.prod_server_address,
                R.string.prod_transport_address, R.string.prod_meeting_api_address, R.string.prod_client_id,
                R.string.prod_client_secret, R.string.prod_gcm_sender_id, R.string.prod_google_client_id,
                R.string.prod_azure_client_id, R.string.prod_azure_redirect_url, R.string.prod_remind_pass_url));
    }

    private static final int DEFAULT_SERVER = R.string.rta_www_syteza_com;

    private static volatile int currentServer = DEFAULT_SERVER;

    private ServerConfigs() {
    }

    /**
     * The name of the current environment, e.g. "prod".
     */
    public static String getCurrentServer() {
        return getContext().getString(currentServer);
    }

    /**
     * Makes the environment with this name current. A name no environment has is refused with
     * IllegalArgumentException, and the current one stays.
     */
    public static void setCurrentServer(String server) {
        final Context context = getContext();
        for (Integer name : CONFIGS.keySet()) {
            if (context.getString(name).equals(server)) {
                currentServer = name;
                log.info("server set to {}", server);
                return;
            }
        }
        throw new IllegalArgumentException("unknown server: " + server);
    }

    public static Config getCurrentConfig() {
        return CONFIGS.get(currentServer);
    }

    private static Context getContext() {
        return WTalkApplication.getWTalkContext().getAppContext();
    }

    /**
     * One environment's addresses and client credentials. Authorities are a host with an optional
     * port ("localhost"); addresses are URLs ("https://localhost").
     */
    public static class Config {
        private final int authority;
        private final int sytezaServerAddress;
        private final int transportServerAddress;
        private final int freeSwitchApiAddress;
        private final int clientId;
        private final int clientSecret;
        private final int gcmSenderId;
        private final int googleClientId;
        private final int azureClientId;
        private final int azureRedirectUrl;
        private final int remindPassUrl;

        Config(int authority, int sytezaServerAddress, int transportServerAddress, int freeSwitchApiAddress,
               int clientId, int clientSecret, int gcmSenderId, int googleClientId, int azureClientId,
               int azureRedirectUrl, int remindPassUrl) {
            this.authority = authority;
            this.sytezaServerAddress = sytezaServerAddress;
            this.transportServerAddress = transportServerAddress;
            this.freeSwitchApiAddress = freeSwitchApiAddress;
            this.clientId = clientId;
            this.clientSecret = clientSecret;
            this.gcmSenderId = gcmSenderId;
            this.googleClientId = googleClientId;
            this.azureClientId = azureClientId;
            this.azureRedirectUrl = azureRedirectUrl;
            this.remindPassUrl = remindPassUrl;
        }

        /**
         * Host of the REST API for the compat requests and of the deep links the app accepts.
         */
        public String getAuthority() {
            return get(authority);
        }

        /**
         * URL of the server issuing and refreshing OAuth2 tokens.
         */
        public String getSytezaServerAddress() {
            return get(sytezaServerAddress);
        }

        /**
         * Authority of the WebSocket connection.
         */
        public String getTransportServerAddress() {
            return get(transportServerAddress);
        }

        /**
         * Host of the meeting API (create_conference).
         */
        public String getFreeSwitchApiAddress() {
            return get(freeSwitchApiAddress);
        }

        public String getClientID() {
            return get(clientId);
        }

        public String getClientSecret() {
            return get(clientSecret);
        }

        public String getGCMSenderId() {
            return get(gcmSenderId);
        }

        public String getGoogleClientId() {
            return get(googleClientId);
        }

        public String getAzureClientId() {
            return get(azureClientId);
        }

        public String getAzureRedirectUrl() {
            return get(azureRedirectUrl);
        }

        public String getRemindPassUrl() {
            return get(remindPassUrl);
        }

        private static String get(int resource) {
            return getContext().getString(resource);
        }
    }
}
