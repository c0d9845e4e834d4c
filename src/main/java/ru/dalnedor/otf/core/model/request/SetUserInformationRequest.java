package ru.dalnedor.otf.core.model.request;

/**
 * Body of setUserInformation: the profile fields of UserProfile plus appID, as UserInformationRequest
 * sends them.
 */
public class SetUserInformationRequest extends UserInformationRequest {
}
