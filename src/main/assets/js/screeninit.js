/* Fits the article's images and media to the screen width. */
document.addEventListener("DOMContentLoaded", function () {
    var media = document.querySelectorAll("img, video, iframe");
    for (var i = 0; i < media.length; i++) {
        media[i].removeAttribute("width");
        media[i].removeAttribute("height");
    }
});
