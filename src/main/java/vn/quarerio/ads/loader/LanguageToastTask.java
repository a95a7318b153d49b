package vn.quarerio.ads.loader;

/**
 * Posted after a link was opened in another app. The text it would show is not in the
 * tree, so it shows none.
 */
class LanguageToastTask implements Runnable {

  final UrlActionHandler owner;

  LanguageToastTask(UrlActionHandler owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
  }
}
