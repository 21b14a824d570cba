package com.quatetra.common;

public final class R {
  private R() {
  }
}
