package com.talranor.profile.view;

import com.talranor.model.UserResponse;

import java.io.IOException;

import retrofit2.Response;

/**
 * Interface for updating the success scenarios of the profile editing activity.
 */
public interface IProfileView {

    /**
     * Success case of {@link ProfileEditActivity} when the profile details have been fetched.
     *
     * @param success  true if success else false.
     * @param response the {@link UserResponse} from the success.
     * @throws IOException
     */
    void onSuccess(boolean success, Response<UserResponse> response) throws IOException;

    /**
     * Success case when the edited profile has been sent.
     *
     * @param success  true if success else false.
     * @param response the {@link UserResponse} from the success.
     * @throws IOException
     */
    void onSuccessEditProfile(boolean success, Response<UserResponse> response) throws IOException;

    /**
     * Success case when user follows another user.
     *
     * @param tag      the unique tag passed.
     * @param position the index of the followed item.
     */
    void onSuccessFollow(String tag, int position);

    /**
     * Success case when user unfollows another user.
     *
     * @param tag      the unique tag passed.
     * @param position the index of the unfollowed item.
     */
    void onSuccessUnFollow(String tag, int position);
}
