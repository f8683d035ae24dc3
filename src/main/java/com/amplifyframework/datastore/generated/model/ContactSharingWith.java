/*
 * Holds one immutable contact-share record for the Amplify model layer, tying a UserContactSharing
 * owner to a file key, a file time and a sender id. Instances come only from the private
 * constructor, which the step builder reaches. The builder's interfaces fix the call order: user,
 * fileTime, fileKey, senderId, then build() with an optional id. The two QueryField constants let
 * queries filter on the stored owner key and on the sender id.
 */
package com.amplifyframework.datastore.generated.model;

import com.amplifyframework.core.model.Model;
import com.amplifyframework.core.model.annotations.BelongsTo;
import com.amplifyframework.core.model.annotations.ModelConfig;
import com.amplifyframework.core.model.annotations.ModelField;
import com.amplifyframework.core.model.query.predicate.QueryField;

import java.util.UUID;

import static com.amplifyframework.core.model.query.predicate.QueryField.field;

/** This is an auto generated class representing the ContactSharingWith type in your schema. */
@SuppressWarnings("all")
@ModelConfig(pluralName = "ContactSharingWiths")
public final class ContactSharingWith implements Model {
  /**
   * Points at the column contactSharingWithUserId, the same name as the BelongsTo target below, so
   * a predicate on USER compares the user's stored key rather than the nested object.
   */
  public static final QueryField USER = field("ContactSharingWith", "contactSharingWithUserId");
  public static final QueryField SENDER_ID = field("ContactSharingWith", "senderId");
  private final @ModelField(targetType="ID", isRequired = true) String id;
  private final @ModelField(targetType="UserContactSharing", isRequired = true) @BelongsTo(targetName = "contactSharingWithUserId", type = UserContactSharing.class) UserContactSharing user;
  private final @ModelField(targetType="String", isRequired = true) String fileTime;
  private final @ModelField(targetType="String", isRequired = true) String fileKey;
  private final @ModelField(targetType="ID", isRequired = true) String senderId;
  public String getId() {
      return id;
  }

  public UserContactSharing getUser() {
      return user;
  }

  public String getFileTime() {
      return fileTime;
  }

  public String getFileKey() {
      return fileKey;
  }

  public String getSenderId() {
      return senderId;
  }

  /**
   * Private, so builder() is the way in. Nothing here checks the fields marked isRequired, so a
   * null passed to a step reaches the field unchanged.
   */
  private ContactSharingWith(String id, UserContactSharing user, String fileTime, String fileKey, String senderId) {
    this.id = id;
    this.user = user;
    this.fileTime = fileTime;
    this.fileKey = fileKey;
    this.senderId = senderId;
  }

  @Override
   public String toString() {
    return "ContactSharingWith {id=" + id + ", user=" + user + ", fileTime=" + fileTime + ", fileKey="
        + fileKey + ", senderId=" + senderId + "}";
  }

  /**
   * Typed as UserStep so that each setter returns only the next step: user(...) yields
   * FileTimeStep, and build() becomes reachable only after senderId(...).
   */
  public static UserStep builder() {
      return new Builder();
  }

  public interface UserStep {
    FileTimeStep user(UserContactSharing user);
  }


  public interface FileTimeStep {
    FileKeyStep fileTime(String fileTime);
  }


  public interface FileKeyStep {
    SenderIdStep fileKey(String fileKey);
  }


  public interface SenderIdStep {
    BuildStep senderId(String senderId);
  }


  public interface BuildStep {
    ContactSharingWith build();
    BuildStep id(String id);
  }


  public static class Builder implements UserStep, FileTimeStep, FileKeyStep, SenderIdStep, BuildStep {
    private String id;
    private UserContactSharing user;
    private String fileTime;
    private String fileKey;
    private String senderId;
    @Override
     public ContactSharingWith build() {
        // With no id set, a fresh random UUID is drawn on every call, so building twice from one
        // builder gives two records with different ids; calling id(...) keeps the id fixed.
        String id = this.id != null ? this.id : UUID.randomUUID().toString();

        return new ContactSharingWith(
          id,
          user,
          fileTime,
          fileKey,
          senderId);
    }

    @Override
     public FileTimeStep user(UserContactSharing user) {
        this.user = user;
        return this;
    }

    @Override
     public FileKeyStep fileTime(String fileTime) {
        this.fileTime = fileTime;
        return this;
    }

    @Override
     public SenderIdStep fileKey(String fileKey) {
        this.fileKey = fileKey;
        return this;
    }

    @Override
     public BuildStep senderId(String senderId) {
        this.senderId = senderId;
        return this;
    }

    /**
     * @param id id
     * @return Current Builder instance, for fluent method chaining
     */
    public BuildStep id(String id) {
        this.id = id;
        return this;
    }
  }

}
