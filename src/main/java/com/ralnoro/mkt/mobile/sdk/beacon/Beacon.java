/*
 * Holds one sighted iBeacon. Equality and hashing use the uuid name, major and minor but not rssi,
 * so a HashSet keeps one entry per beacon however its signal strength varies.
 */
package com.ralnoro.mkt.mobile.sdk.beacon;

/**
 * A class representing an iBeacon.
 */
public class Beacon {
  private String name;
  private Short major;
  private Short minor;
  private Float rssi;

  public Beacon(String name, Short major, Short minor, Float rssi) {
    this.name = name;
    this.major = major;
    this.minor = minor;
    this.rssi = rssi;
  }

  public String getName() {
    return name;
  }

  public Short getMajor() {
    return major;
  }

  public Short getMinor() {
    return minor;
  }

  @Override
  public boolean equals(Object o) {
    if (o instanceof Beacon) {
      Beacon b = (Beacon) o;
      return this.getName().equals(b.getName()) && this.getMajor().equals(b.getMajor()) && this
        .getMinor().equals(b.getMinor());
    } else {
      return false;
    }
  }

  @Override
  public int hashCode() {
    // For name A, major 1 and minor 2, the hashed string is A12.
    return (name + major + minor).hashCode();
  }

  @Override
  public String toString() {
    return name + "::" + major + "::" + minor + " (" + rssi + ")";
  }
}
