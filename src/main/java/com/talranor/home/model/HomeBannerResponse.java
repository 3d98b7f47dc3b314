/*
 * Holds a banner status, status code and user in static fields, so every setter and getter reads
 * and writes one process-wide copy whichever instance is used. getInstance lazily creates a single
 * instance with no locking, though the static accessors never need that instance.
 */
package com.talranor.home.model;

import com.talranor.model.User;

public class HomeBannerResponse
{
    private static HomeBannerResponse ourInstance;
    private static String status;
    private static int statusCode;
    private static User user;

    private HomeBannerResponse()
    {
    }

    public static HomeBannerResponse getInstance()
    {
        if(ourInstance == null)
        {
            ourInstance = new HomeBannerResponse();
        }
        return ourInstance;
    }

    public static String getStatus()
    {
        return status;
    }

    public static int getStatusCode()
    {
        return statusCode;
    }

    public static User getUser()
    {
        return user;
    }

    public static void setStatus(String status)
    {
        HomeBannerResponse.status = status;
    }

    public static void setStatusCode(int statusCode)
    {
        HomeBannerResponse.statusCode = statusCode;
    }

    public static void setUser(User user)
    {
        HomeBannerResponse.user = user;
    }


}
