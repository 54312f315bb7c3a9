/*
 * Declares a service whose one method takes an authorization code, two URLs, a host and a set of
 * scopes from a fixed enum, and returns a credentials provider.
 */
package com.syteza.apiv3.internal.service;

import com.syteza.apiv3.client.service.SytezaOAuth2CredentialsProvider;

import java.util.Set;

public interface SytezaOAuth2AuthServiceInternal {

    enum Oauth2Scope {wsReadOnly, wsReadWrite, amReadOnlyWorkflow, amReadWriteWorkflow, amReadOnlyInvitation, amReadWriteInvitation, Default}

    SytezaOAuth2CredentialsProvider authorize(String authorizationCode, String authorizationUrl, String redirectUri, String host, Set<Oauth2Scope> scopes);

}
