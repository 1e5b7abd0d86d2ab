package com.videogo.eventbus.mixedevent;

/**
 * Posted when the personal-info dialog is dismissed.
 */
public class PersonalInfoDialogDismissEvent {
}
