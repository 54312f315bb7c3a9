/*
 * Enumerates fifteen notification kinds. They run from Assign and Mention through the proofing
 * review events to WtalkConference.
 */
package com.syteza.apiv3.internal.domain.types;

public enum NotificationType {
    Assign,
    Mention,
    ProofingReviewReviewersAdd,
    ProofingReviewReviewersDelete,
    ProofingReviewAttach,
    ProofingReviewAttachVersion,
    ProofingMention,
    ProofingReviewDecision,
    ProofingReviewCommentByReviewer,
    Sharing,
    PersonalReminder,
    Status,
    Priority,
    RecycleBin,
    WtalkConference
}
