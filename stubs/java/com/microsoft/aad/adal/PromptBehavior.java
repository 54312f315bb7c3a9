// Stand-in for ADAL's PromptBehavior: when the Azure AD sign-in page is shown.
package com.microsoft.aad.adal;

public enum PromptBehavior {
    Auto,
    Always,
    REFRESH_SESSION
}
