/*
 * Carries the split parts of a URL through plain setters and getters: protocol, port, domain
 * parts, path parts, parameter parts and a reference. When an instance is passed as a request
 * parameter, SytezaInternalSerializerImpl.fromParameter turns the whole object into one JSON
 * string with Gson.
 */
package com.syteza.apiv3.internal.domain.types;

import java.util.List;

public class UrlSearchParams {
    private String protocol;
    private String port;
    /**
     * The lists are stored by reference and not copied, so changes the caller makes later show
     * through the getters and in the serialized JSON.
     */
    private List<String> domainParts;
    private List<String> pathParts;
    private List<String> parameterParts;
    private String reference;

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    public void setPort(String port) {
        this.port = port;
    }

    public void setDomainParts(List<String> domainParts) {
        this.domainParts = domainParts;
    }

    public void setPathParts(List<String> pathParts) {
        this.pathParts = pathParts;
    }

    public void setParameterParts(List<String> parameterParts) {
        this.parameterParts = parameterParts;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public String getProtocol() {
        return protocol;
    }

    public String getPort() {
        return port;
    }

    public List<String> getDomainParts() {
        return domainParts;
    }

    public List<String> getPathParts() {
        return pathParts;
    }

    public List<String> getParameterParts() {
        return parameterParts;
    }

    public String getReference() {
        return reference;
    }
}
