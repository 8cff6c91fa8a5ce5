package com.alranix.service;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginManager;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.MessageDialog;
import com.facebook.share.widget.ShareDialog;

import org.json.JSONArray;

/**
 * Facebook for Unity: app events, the share and invitation dialogs, logout and the friends list.
 * Dialog results reach Unity through JniService.shareSuccess or shareFail.
 */
public class FacebookService {
    private static FacebookService instance;
    private Activity activity;
    private AppEventsLogger appEventsLogger;
    private CallbackManager callbackManager;
    private ShareDialog shareDialog;
    private MessageDialog messageDialog;

    public static FacebookService getInstance() {
        if (instance == null) {
            instance = new FacebookService();
        }
        return instance;
    }

    /**
     * Both dialogs answer through one callback: a cancelled or failed dialog is a failed share for
     * Unity.
     */
    public void init(Activity activity) {
        this.activity = activity;
        this.appEventsLogger = AppEventsLogger.newLogger(activity);
        this.callbackManager = CallbackManager.Factory.create();
        FacebookCallback<Sharer.Result> shareCallback = new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                JniService.shareSuccess();
            }

            @Override
            public void onCancel() {
                JniService.shareFail();
            }

            @Override
            public void onError(FacebookException error) {
                JniService.shareFail();
            }
        };
        this.shareDialog = new ShareDialog(activity);
        this.shareDialog.registerCallback(this.callbackManager, shareCallback);
        this.messageDialog = new MessageDialog(activity);
        this.messageDialog.registerCallback(this.callbackManager, shareCallback);
    }

    public AppEventsLogger getAppEventsLogger() {
        return this.appEventsLogger;
    }

    /**
     * The post links to the game's store page.
     */
    public void onShare(String title, String name, String des) {
        ShareLinkContent content = new ShareLinkContent.Builder()
                .setContentUrl(Uri.parse("https://play.google.com/store/apps/details?id=" + this.activity.getPackageName()))
                .setContentTitle(title)
                .setQuote(name)
                .setContentDescription(des)
                .build();
        this.shareDialog.show(content);
    }

    /**
     * The invitation is the link url, sent to friends in Messenger.
     */
    public void shareToFriends(String title, String des1, String des2, String url) {
        ShareLinkContent content = new ShareLinkContent.Builder()
                .setContentUrl(Uri.parse(url))
                .setContentTitle(title)
                .setQuote(des1)
                .setContentDescription(des2)
                .build();
        this.messageDialog.show(content);
    }

    public void onLogout() {
        LoginManager.getInstance().logOut();
    }

    /**
     * Unity hears the friends as the JSON array that Facebook answers; a failed request answers no
     * array and Unity hears nothing.
     */
    public void sendFbFriedsListQuest() {
        GraphRequest.newMyFriendsRequest(AccessToken.getCurrentAccessToken(), new GraphRequest.GraphJSONArrayCallback() {
            @Override
            public void onCompleted(JSONArray objects, GraphResponse response) {
                if (objects != null) {
                    JniService.sendFbFriendsData(objects.toString());
                }
            }
        }).executeAsync();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        this.callbackManager.onActivityResult(requestCode, resultCode, data);
    }
}
