/*
 * Holds one immutable user record for the Amplify model layer: id, name and phone are required,
 * while the device token, country code and image may be null. The step builder forces name, then
 * phone, before build() and the optional setters, which may then come in any order.
 * copyOfBuilder() seeds a builder with every current value, the id included, so a changed copy
 * keeps the same identity. PHONE exposes the phone column for query predicates.
 */
package com.amplifyframework.datastore.generated.model;

import com.amplifyframework.core.model.Model;
import com.amplifyframework.core.model.annotations.ModelConfig;
import com.amplifyframework.core.model.annotations.ModelField;
import com.amplifyframework.core.model.query.predicate.QueryField;

import java.util.UUID;

import static com.amplifyframework.core.model.query.predicate.QueryField.field;

/** This is an auto generated class representing the UserContactSharing type in your schema. */
@SuppressWarnings("all")
@ModelConfig(pluralName = "UserContactSharings")
public final class UserContactSharing implements Model {
  public static final QueryField PHONE = field("UserContactSharing", "phone");
  private final @ModelField(targetType="ID", isRequired = true) String id;
  private final @ModelField(targetType="String", isRequired = true) String name;
  private final @ModelField(targetType="String", isRequired = true) String phone;
  private final @ModelField(targetType="String") String deviceToken;
  private final @ModelField(targetType="String") String countryCode;
  private final @ModelField(targetType="String") String image;
  public String getId() {
      return id;
  }

  public String getName() {
      return name;
  }

  public String getPhone() {
      return phone;
  }

  public String getDeviceToken() {
      return deviceToken;
  }

  public String getCountryCode() {
      return countryCode;
  }

  public String getImage() {
      return image;
  }

  /**
   * Reached only through Builder.build(). The values are stored as given, with no null checks on
   * the required fields.
   */
  private UserContactSharing(String id, String name, String phone, String deviceToken, String countryCode, String image) {
    this.id = id;
    this.name = name;
    this.phone = phone;
    this.deviceToken = deviceToken;
    this.countryCode = countryCode;
    this.image = image;
  }

  @Override
   public String toString() {
    return "UserContactSharing {id=" + id + ", name=" + name + ", phone=" + phone + ", deviceToken="
        + deviceToken + ", countryCode=" + countryCode + ", image=" + image + "}";
  }

  public static NameStep builder() {
      return new Builder();
  }

  /**
   * Passes all six fields, so build() on the result reuses this id instead of drawing a new UUID;
   * for example, copyOfBuilder().image(url).build() yields the same record id with a new image.
   */
  public CopyOfBuilder copyOfBuilder() {
    return new CopyOfBuilder(id, name, phone, deviceToken, countryCode, image);
  }
  public interface NameStep {
    PhoneStep name(String name);
  }


  public interface PhoneStep {
    BuildStep phone(String phone);
  }


  public interface BuildStep {
    UserContactSharing build();
    BuildStep id(String id);
    BuildStep deviceToken(String deviceToken);
    BuildStep countryCode(String countryCode);
    BuildStep image(String image);
  }


  public static class Builder implements NameStep, PhoneStep, BuildStep {
    private String id;
    private String name;
    private String phone;
    private String deviceToken;
    private String countryCode;
    private String image;
    @Override
     public UserContactSharing build() {
        // A null id means a new random UUID on each call.
        String id = this.id != null ? this.id : UUID.randomUUID().toString();

        return new UserContactSharing(
          id,
          name,
          phone,
          deviceToken,
          countryCode,
          image);
    }

    @Override
     public PhoneStep name(String name) {
        this.name = name;
        return this;
    }

    @Override
     public BuildStep phone(String phone) {
        this.phone = phone;
        return this;
    }

    @Override
     public BuildStep deviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
        return this;
    }

    @Override
     public BuildStep countryCode(String countryCode) {
        this.countryCode = countryCode;
        return this;
    }

    @Override
     public BuildStep image(String image) {
        this.image = image;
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


  /**
   * Declared as an inner class, so it can only be made through an existing UserContactSharing.
   * Because it extends Builder, every public setter can be called on it in any order, and name or
   * phone can be replaced as well.
   */
  public final class CopyOfBuilder extends Builder {
    private CopyOfBuilder(String id, String name, String phone, String deviceToken, String countryCode, String image) {
      // The id is set first, through super.id. The chain that follows starts from name and returns
      // the narrowed step types, but it still sets every remaining field on this same builder.
      super.id(id);
      super.name(name)
        .phone(phone)
        .deviceToken(deviceToken)
        .countryCode(countryCode)
        .image(image);
    }
  }

}
