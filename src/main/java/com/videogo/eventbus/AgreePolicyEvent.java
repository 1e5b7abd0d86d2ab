package com.videogo.eventbus;

/**
 * Posted when the user agrees to the privacy policy.
 */
public class AgreePolicyEvent {
}
