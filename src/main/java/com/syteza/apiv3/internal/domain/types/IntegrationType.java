/*
 * Enumerates seven integration kinds, from Outlook to AdobeAddinMac.
 */
package com.syteza.apiv3.internal.domain.types;

public enum IntegrationType {
    Outlook,
    AppleMail,
    DocEditorWin,
    DocEditorMac,
    Android,
    AdobeAddinWin,
    AdobeAddinMac
}
