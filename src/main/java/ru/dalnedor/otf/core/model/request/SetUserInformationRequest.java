package ru.dalnedor.otf.core.model.request;

/**
 * Body of setUserInformation: the profile fields of UserProfile plus appID, as UserInformationRequest
 * sends them.
 */
public class SetUserInformationRequest extends UserInformationRequest {

    /**
     * The fields the profile screen edits, for the user with this phone; the others stay unset.
     */
    public SetUserInformationRequest(String phone, String name, String email, String sex, long birthday, boolean emailNotification) {
        // Each value goes through the parent's setter unchecked; birthday stays the long the
        // caller gives.
        setUserPhone(phone);
        setName(name);
        setEmail(email);
        setSex(sex);
        setBirthday(birthday);
        setEmailNotification(emailNotification);
    }
}
